/*
 * Chooses among the nine relative_date alternatives of DateParser decision 74, quoted in
 * getDescription. These range from prefixed or suffixed relative targets and bare weekday or month
 * names to a span after next, named relative dates, holidays and seasons. The constructor binds
 * the ANTLR DFA base class to DateParser's DFA74 tables, and error sends failed predictions to the
 * parser's debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA74 extends DFA {
	final DateParser parser;

	public DFA74(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		// Decision number 74 identifies this choice in any NoViableAltException raised for it.
		this.decisionNumber = 74;
		this.eot = DateParser.DFA74_eot;
		this.eof = DateParser.DFA74_eof;
		this.min = DateParser.DFA74_min;
		this.max = DateParser.DFA74_max;
		this.accept = DateParser.DFA74_accept;
		this.special = DateParser.DFA74_special;
		this.transition = DateParser.DFA74_transition;
	}

	@Override
	public String getDescription() {
		return "362:1: relative_date : ( relative_date_prefix WHITE_SPACE relative_target -> ^( RELATIVE_DATE ^( SEEK relative_date_prefix relative_target ) ) | implicit_prefix WHITE_SPACE relative_target -> ^( RELATIVE_DATE ^( SEEK implicit_prefix relative_target ) ) | day_of_week -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"0\"] day_of_week ) ) | relaxed_month -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"0\"] relaxed_month ) ) | spelled_or_int_optional_prefix WHITE_SPACE relative_target WHITE_SPACE relative_date_suffix -> ^( RELATIVE_DATE ^( SEEK relative_date_suffix spelled_or_int_optional_prefix relative_target ) ) | ( THE WHITE_SPACE )? relative_date_span WHITE_SPACE AFTER WHITE_SPACE NEXT -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"2\"] relative_date_span ) ) | named_relative_date | holiday -> ^( RELATIVE_DATE holiday ) | season -> ^( RELATIVE_DATE season ) );";
	}

	@Override
	public void error(NoViableAltException nvae) {
		parser.getDebugListener().recognitionException(nvae);
	}
}
