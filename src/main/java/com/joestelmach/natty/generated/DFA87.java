/*
 * Chooses among the three explicit_day_of_month_part alternatives of DateParser decision 87: a
 * relaxed day of month, an occurrence index with a day of week, or a day-of-month bound. Each may
 * take leading THE or IN and AT words and a trailing IN or OF. The constructor binds the ANTLR DFA
 * base class to DateParser's DFA87 tables, and error sends failed predictions to the parser's
 * debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA87 extends DFA {
	final DateParser parser;

	public DFA87(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		// Decision number 87 identifies this choice in any NoViableAltException raised for it.
		this.decisionNumber = 87;
		this.eot = DateParser.DFA87_eot;
		this.eof = DateParser.DFA87_eof;
		this.min = DateParser.DFA87_min;
		this.max = DateParser.DFA87_max;
		this.accept = DateParser.DFA87_accept;
		this.special = DateParser.DFA87_special;
		this.transition = DateParser.DFA87_transition;
	}

	@Override
	public String getDescription() {
		return "476:1: explicit_day_of_month_part : ( ( THE WHITE_SPACE )? relaxed_day_of_month ( WHITE_SPACE ( IN | OF ) )? -> ^( EXPLICIT_SEEK relaxed_day_of_month ) | ( THE WHITE_SPACE )? relative_occurrence_index WHITE_SPACE day_of_week ( WHITE_SPACE ( IN | OF ) )? -> ^( EXPLICIT_SEEK relative_occurrence_index day_of_week ) | ( ( ( IN | AT ) WHITE_SPACE )? THE WHITE_SPACE )? explicit_day_of_month_bound ( WHITE_SPACE ( OF | IN ) )? -> explicit_day_of_month_bound );";
	}

	@Override
	public void error(NoViableAltException nvae) {
		parser.getDebugListener().recognitionException(nvae);
	}
}
