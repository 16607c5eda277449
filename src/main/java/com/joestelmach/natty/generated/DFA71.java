/*
 * Chooses among the three formal_date alternatives of DateParser decision 71. The first is a
 * four-digit year followed by month and day, the second is month and day with an optional year,
 * and the third is a relaxed month and year, whose tree fixes the day of month at 1. The
 * constructor binds the ANTLR DFA base class to DateParser's DFA71 tables, and error sends failed
 * predictions to the parser's debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA71 extends DFA {
	final DateParser parser;

	public DFA71(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		// Decision number 71 identifies this choice in any NoViableAltException raised for it.
		this.decisionNumber = 71;
		this.eot = DateParser.DFA71_eot;
		this.eof = DateParser.DFA71_eof;
		this.min = DateParser.DFA71_min;
		this.max = DateParser.DFA71_max;
		this.accept = DateParser.DFA71_accept;
		this.special = DateParser.DFA71_special;
		this.transition = DateParser.DFA71_transition;
	}

	@Override
	public String getDescription() {
		return "325:1: formal_date : ( ( relaxed_day_of_week )? formal_year_four_digits formal_date_separator formal_month_of_year formal_date_separator formal_day_of_month -> ^( EXPLICIT_DATE formal_month_of_year formal_day_of_month ( relaxed_day_of_week )? formal_year_four_digits ) | ( relaxed_day_of_week )? formal_month_of_year formal_date_separator formal_day_of_month ( formal_date_separator formal_year )? -> ^( EXPLICIT_DATE formal_month_of_year formal_day_of_month ( relaxed_day_of_week )? ( formal_year )? ) | relaxed_month WHITE_SPACE relaxed_year -> ^( EXPLICIT_DATE relaxed_month ^( DAY_OF_MONTH INT[\"1\"] ) ( relaxed_year )? ) );";
	}

	@Override
	public void error(NoViableAltException nvae) {
		parser.getDebugListener().recognitionException(nvae);
	}
}
