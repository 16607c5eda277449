/*
 * Chooses among the date_time alternatives of DateParser decision 6: a date with an optional
 * explicit time, an explicit time with an optional date, or a relative time. The constructor binds
 * the ANTLR DFA base class to DateParser's DFA6 tables, and error passes failed predictions to the
 * parser's debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA6 extends DFA {
	final DateParser parser;

	public DFA6(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		// Decision number 6 identifies this choice in any NoViableAltException raised for it.
		this.decisionNumber = 6;
		this.eot = DateParser.DFA6_eot;
		this.eof = DateParser.DFA6_eof;
		this.min = DateParser.DFA6_min;
		this.max = DateParser.DFA6_max;
		this.accept = DateParser.DFA6_accept;
		this.special = DateParser.DFA6_special;
		this.transition = DateParser.DFA6_transition;
	}

	@Override
	public String getDescription() {
		return "66:1: date_time : ( ( ( date )=> date ( date_time_separator explicit_time )? | explicit_time ( time_date_separator date )? ) -> ^( DATE_TIME ( date )? ( explicit_time )? ) | relative_time -> ^( DATE_TIME ( relative_time )? ) );";
	}

	@Override
	public void error(NoViableAltException nvae) {
		parser.getDebugListener().recognitionException(nvae);
	}
}
