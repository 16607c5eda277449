/*
 * Predicts, for DateParser decision 58, whether the optional WHITE_SPACE quoted by getDescription
 * is taken. The constructor points the ANTLR DFA base class at DateParser's DFA58 tables, and
 * error sends failed predictions to the parser's debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA58 extends DFA {
	final DateParser parser;

	public DFA58(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		this.decisionNumber = 58;
		this.eot = DateParser.DFA58_eot;
		this.eof = DateParser.DFA58_eof;
		this.min = DateParser.DFA58_min;
		this.max = DateParser.DFA58_max;
		this.accept = DateParser.DFA58_accept;
		this.special = DateParser.DFA58_special;
		this.transition = DateParser.DFA58_transition;
	}

	@Override
	public String getDescription() {
		return "272:46: ( WHITE_SPACE )?";
	}

	@Override
	public void error(NoViableAltException nvae) {
		parser.getDebugListener().recognitionException(nvae);
	}
}
