/*
 * Chooses how DateParser decision 62 reads a relaxed_day_of_month: either as a spelled or numeric
 * value with an optional prefix, or as a spelled ordinal from first to thirty-first. The
 * constructor binds the ANTLR DFA base class to DateParser's DFA62 tables, and error hands failed
 * predictions to the parser's debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA62 extends DFA {
	final DateParser parser;

	public DFA62(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		// Decision number 62 identifies this choice in any NoViableAltException raised for it.
		this.decisionNumber = 62;
		this.eot = DateParser.DFA62_eot;
		this.eof = DateParser.DFA62_eof;
		this.min = DateParser.DFA62_min;
		this.max = DateParser.DFA62_max;
		this.accept = DateParser.DFA62_accept;
		this.special = DateParser.DFA62_special;
		this.transition = DateParser.DFA62_transition;
	}

	@Override
	public String getDescription() {
		return "294:1: relaxed_day_of_month : ( spelled_or_int_01_to_31_optional_prefix -> ^( DAY_OF_MONTH spelled_or_int_01_to_31_optional_prefix ) | spelled_first_to_thirty_first -> ^( DAY_OF_MONTH spelled_first_to_thirty_first ) );";
	}

	@Override
	public void error(NoViableAltException nvae) {
		parser.getDebugListener().recognitionException(nvae);
	}
}
