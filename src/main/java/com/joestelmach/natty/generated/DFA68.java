/*
 * Predicts, for DateParser decision 68, whether the optional relaxed_day_of_week quoted by
 * getDescription is present. The constructor points the ANTLR DFA base class at DateParser's DFA68
 * tables, and error sends failed predictions to the parser's debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA68 extends DFA {
	final DateParser parser;

	public DFA68(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		this.decisionNumber = 68;
		this.eot = DateParser.DFA68_eot;
		this.eof = DateParser.DFA68_eof;
		this.min = DateParser.DFA68_min;
		this.max = DateParser.DFA68_max;
		this.accept = DateParser.DFA68_accept;
		this.special = DateParser.DFA68_special;
		this.transition = DateParser.DFA68_transition;
	}

	@Override
	public String getDescription() {
		return "327:5: ( relaxed_day_of_week )?";
	}

	@Override
	public void error(NoViableAltException nvae) {
		parser.getDebugListener().recognitionException(nvae);
	}
}
