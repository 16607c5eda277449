/*
 * Chooses how DateParser decision 63 reads a relaxed_day_of_year: either as a spelled or numeric
 * value with an optional prefix, or as a spelled ordinal from first to thirty-first. The
 * constructor binds the ANTLR DFA base class to DateParser's DFA63 tables, and error hands failed
 * predictions to the parser's debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA63 extends DFA {
	final DateParser parser;

	public DFA63(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		// Decision number 63 identifies this choice in any NoViableAltException raised for it.
		this.decisionNumber = 63;
		this.eot = DateParser.DFA63_eot;
		this.eof = DateParser.DFA63_eof;
		this.min = DateParser.DFA63_min;
		this.max = DateParser.DFA63_max;
		this.accept = DateParser.DFA63_accept;
		this.special = DateParser.DFA63_special;
		this.transition = DateParser.DFA63_transition;
	}

	@Override
	public String getDescription() {
		return "303:1: relaxed_day_of_year : ( spelled_or_int_01_to_31_optional_prefix -> ^( DAY_OF_YEAR spelled_or_int_01_to_31_optional_prefix ) | spelled_first_to_thirty_first -> ^( DAY_OF_YEAR spelled_first_to_thirty_first ) );";
	}

	@Override
	public void error(NoViableAltException nvae) {
		parser.getDebugListener().recognitionException(nvae);
	}
}
