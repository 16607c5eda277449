/*
 * Predicts which of three alternatives DateParser takes at decision 55, the relaxed day-of-month,
 * month and year choice quoted by getDescription. The constructor points the ANTLR DFA base class
 * at DateParser's DFA55 tables, and the base class walks those tables token by token. For states
 * flagged as special, it calls specialStateTransition. That method picks the next state from the
 * next token type and from the synpred15_DateParser predicate, which runs from the decision's
 * start and is then undone. A dead end returns -1 while the parser is backtracking; otherwise it
 * goes to the parser's debug listener and is thrown.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.TokenStream;

class DFA55 extends DFA {
	/**
	 * Owning parser, which supplies the synpred15 predicate, the backtracking level and the debug
	 * listener used below.
	 */
	final DateParser parser;

	/**
	 * Binds this decision's tables. All seven arrays must come from the same DFA55 set, because
	 * the base class indexes them by the same state numbers. decisionNumber 55 also goes into
	 * every NoViableAltException built here.
	 */
	public DFA55(DateParser parser, BaseRecognizer recognizer) {
		this.parser = parser;
		this.recognizer = recognizer;
		this.decisionNumber = 55;
		this.eot = DateParser.DFA55_eot;
		this.eof = DateParser.DFA55_eof;
		this.min = DateParser.DFA55_min;
		this.max = DateParser.DFA55_max;
		this.accept = DateParser.DFA55_accept;
		this.special = DateParser.DFA55_special;
		this.transition = DateParser.DFA55_transition;
	}

	/**
	 * The grammar text returned here becomes the message of the NoViableAltException built at the
	 * end of specialStateTransition.
	 */
	@Override
	public String getDescription() {
		return "254:5: ( ( ( relaxed_day_of_week )? ( relaxed_day_of_month_prefix )? relaxed_day_of_month WHITE_SPACE ( OF WHITE_SPACE )? relaxed_month relaxed_year_prefix relaxed_year )=> ( relaxed_day_of_week )? ( relaxed_day_of_month_prefix )? relaxed_day_of_month WHITE_SPACE ( OF WHITE_SPACE )? relaxed_month relaxed_year_prefix relaxed_year | ( relaxed_day_of_week )? ( relaxed_day_of_month_prefix )? relaxed_day_of_month WHITE_SPACE ( OF WHITE_SPACE )? relaxed_month | ( relaxed_day_of_week )? relaxed_month ( COMMA )? WHITE_SPACE relaxed_day_of_month ( relaxed_year_prefix relaxed_year )? )";
	}

	@Override
	public void error(NoViableAltException nvae) {
		// Forwards the failure to the parser's debug listener; specialStateTransition still throws
		// the exception right after calling this.
		parser.getDebugListener().recognitionException(nvae);
	}

	// Resolves the special states whose transition depends on the lookahead token and the synpred15 predicate
	@Override
	public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
		// The base class hands over a plain IntStream, and the cast is needed for the token-based
		// LA, index, rewind and seek calls.
		TokenStream input = (TokenStream)_input;
		// Keeps the special-state number that came in, because s is reused for the result and
		// would otherwise read -1 in the exception.
		int _s = s;
		// Here s is an index into the special cases, not a DFA state. Each case returns a DFA
		// state number for the base class's loop, or falls out of the switch when no branch
		// matches.
		switch (s) {
				case 0 :
					input.LA(1);
					 
					// Each case saves the current position and rewinds to the mark set when the
					// decision began, so the predicate parses from there. It then seeks back
					// afterwards so the table walk resumes where it stood.
					int index55_13 = input.index();
					input.rewind();
					s = -1;
					// This is a predicate-only state: a successful synpred15 gives 335, and
					// otherwise the always-true branch gives 299, so this case never falls
					// through.
					if ( (parser.synpred15_DateParser()) ) {s = 335;}
					else if ( (true) ) {s = 299;}
					 
					input.seek(index55_13);
					if ( s>=0 ) return s;
					break;

				// Same predicate choice as case 0, and likewise for cases 3, 4 and 8: 335 when
				// synpred15 succeeds, 299 otherwise.
				case 1 :
					input.LA(1);
					 
					int index55_12 = input.index();
					input.rewind();
					s = -1;
					if ( (parser.synpred15_DateParser()) ) {s = 335;}
					else if ( (true) ) {s = 299;}
					 
					input.seek(index55_12);
					if ( s>=0 ) return s;
					break;

				case 2 :
					int LA55_43 = input.LA(1);
					 
					int index55_43 = input.index();
					input.rewind();
					s = -1;
					// Branches are tried in order. For example, a next token of type 218 gives 320
					// with no predicate, while type 29 gives 321 only if synpred15 succeeds. Type
					// 29 with a failing predicate leaves s at -1 and reaches the error path.
					if ( (LA55_43==33||(LA55_43 >= 36 && LA55_43 <= 37)||(LA55_43 >= 44 && LA55_43 <= 48)||(LA55_43 >= 66 && LA55_43 <= 75)||LA55_43==214||(LA55_43 >= 221 && LA55_43 <= 224)||LA55_43==227) ) {s = 299;}
					else if ( (LA55_43==218) ) {s = 320;}
					else if ( (LA55_43==29) && (parser.synpred15_DateParser())) {s = 321;}
					else if ( (LA55_43==56) ) {s = 322;}
					else if ( ((LA55_43 >= 57 && LA55_43 <= 65)||(LA55_43 >= 76 && LA55_43 <= 78)) ) {s = 323;}
					else if ( ((LA55_43 >= 79 && LA55_43 <= 89)) ) {s = 324;}
					else if ( ((LA55_43 >= 90 && LA55_43 <= 97)) && (parser.synpred15_DateParser())) {s = 325;}
					else if ( ((LA55_43 >= 98 && LA55_43 <= 125)) && (parser.synpred15_DateParser())) {s = 326;}
					else if ( ((LA55_43 >= 126 && LA55_43 <= 165)) && (parser.synpred15_DateParser())) {s = 327;}
					 
					// The seek must run before returning, so that tokens consumed by the predicate
					// do not shift the position the prediction continues from.
					input.seek(index55_43);
					if ( s>=0 ) return s;
					break;

				case 3 :
					input.LA(1);
					 
					int index55_41 = input.index();
					input.rewind();
					s = -1;
					if ( (parser.synpred15_DateParser()) ) {s = 335;}
					else if ( (true) ) {s = 299;}
					 
					input.seek(index55_41);
					if ( s>=0 ) return s;
					break;

				case 4 :
					input.LA(1);
					 
					int index55_45 = input.index();
					input.rewind();
					s = -1;
					if ( (parser.synpred15_DateParser()) ) {s = 335;}
					else if ( (true) ) {s = 299;}
					 
					input.seek(index55_45);
					if ( s>=0 ) return s;
					break;

				case 5 :
					int LA55_42 = input.LA(1);
					 
					int index55_42 = input.index();
					input.rewind();
					s = -1;
					// Same as case 2, except that type 36 is not among the tokens leading to 299,
					// so here it falls through to the error path.
					if ( (LA55_42==33||LA55_42==37||(LA55_42 >= 44 && LA55_42 <= 48)||(LA55_42 >= 66 && LA55_42 <= 75)||LA55_42==214||(LA55_42 >= 221 && LA55_42 <= 224)||LA55_42==227) ) {s = 299;}
					else if ( (LA55_42==218) ) {s = 320;}
					else if ( (LA55_42==29) && (parser.synpred15_DateParser())) {s = 321;}
					else if ( (LA55_42==56) ) {s = 322;}
					else if ( ((LA55_42 >= 57 && LA55_42 <= 65)||(LA55_42 >= 76 && LA55_42 <= 78)) ) {s = 323;}
					else if ( ((LA55_42 >= 79 && LA55_42 <= 89)) ) {s = 324;}
					else if ( ((LA55_42 >= 90 && LA55_42 <= 97)) && (parser.synpred15_DateParser())) {s = 325;}
					else if ( ((LA55_42 >= 98 && LA55_42 <= 125)) && (parser.synpred15_DateParser())) {s = 326;}
					else if ( ((LA55_42 >= 126 && LA55_42 <= 165)) && (parser.synpred15_DateParser())) {s = 327;}
					 
					input.seek(index55_42);
					if ( s>=0 ) return s;
					break;

				case 6 :
					int LA55_38 = input.LA(1);
					 
					int index55_38 = input.index();
					input.rewind();
					s = -1;
					// Here the end-of-input value -1 is among the types leading to 299. Only the
					// 126 to 165 range is gated by synpred15, so types 90 to 125 reach 333 or 334
					// without it.
					if ( (LA55_38==-1||LA55_38==37||(LA55_38 >= 40 && LA55_38 <= 41)||(LA55_38 >= 45 && LA55_38 <= 55)||(LA55_38 >= 212 && LA55_38 <= 214)||LA55_38==216||LA55_38==218||LA55_38==241) ) {s = 299;}
					else if ( (LA55_38==56) ) {s = 330;}
					else if ( ((LA55_38 >= 57 && LA55_38 <= 65)||(LA55_38 >= 76 && LA55_38 <= 78)) ) {s = 331;}
					else if ( ((LA55_38 >= 79 && LA55_38 <= 89)) ) {s = 332;}
					else if ( ((LA55_38 >= 90 && LA55_38 <= 97)) ) {s = 333;}
					else if ( ((LA55_38 >= 98 && LA55_38 <= 125)) ) {s = 334;}
					else if ( ((LA55_38 >= 126 && LA55_38 <= 165)) && (parser.synpred15_DateParser())) {s = 335;}
					 
					input.seek(index55_38);
					if ( s>=0 ) return s;
					break;

				case 7 :
					int LA55_32 = input.LA(1);
					 
					int index55_32 = input.index();
					input.rewind();
					s = -1;
					// Checked first, type 241 gives 328. The rest follows case 5, except that 214
					// and 221 to 224 no longer lead to 299.
					if ( (LA55_32==241) ) {s = 328;}
					else if ( (LA55_32==33||LA55_32==37||(LA55_32 >= 44 && LA55_32 <= 48)||(LA55_32 >= 66 && LA55_32 <= 75)||LA55_32==227) ) {s = 299;}
					else if ( (LA55_32==56) ) {s = 322;}
					else if ( ((LA55_32 >= 57 && LA55_32 <= 65)||(LA55_32 >= 76 && LA55_32 <= 78)) ) {s = 323;}
					else if ( ((LA55_32 >= 79 && LA55_32 <= 89)) ) {s = 324;}
					else if ( (LA55_32==218) ) {s = 320;}
					else if ( (LA55_32==29) && (parser.synpred15_DateParser())) {s = 321;}
					else if ( ((LA55_32 >= 90 && LA55_32 <= 97)) && (parser.synpred15_DateParser())) {s = 325;}
					else if ( ((LA55_32 >= 98 && LA55_32 <= 125)) && (parser.synpred15_DateParser())) {s = 326;}
					else if ( ((LA55_32 >= 126 && LA55_32 <= 165)) && (parser.synpred15_DateParser())) {s = 327;}
					 
					input.seek(index55_32);
					if ( s>=0 ) return s;
					break;

				case 8 :
					input.LA(1);
					 
					int index55_63 = input.index();
					input.rewind();
					s = -1;
					if ( (parser.synpred15_DateParser()) ) {s = 335;}
					else if ( (true) ) {s = 299;}
					 
					input.seek(index55_63);
					if ( s>=0 ) return s;
					break;

				case 9 :
					int LA55_65 = input.LA(1);
					 
					int index55_65 = input.index();
					input.rewind();
					s = -1;
					// Cases 9 and 10 repeat case 6 branch for branch.
					if ( (LA55_65==-1||LA55_65==37||(LA55_65 >= 40 && LA55_65 <= 41)||(LA55_65 >= 45 && LA55_65 <= 55)||(LA55_65 >= 212 && LA55_65 <= 214)||LA55_65==216||LA55_65==218||LA55_65==241) ) {s = 299;}
					else if ( (LA55_65==56) ) {s = 330;}
					else if ( ((LA55_65 >= 57 && LA55_65 <= 65)||(LA55_65 >= 76 && LA55_65 <= 78)) ) {s = 331;}
					else if ( ((LA55_65 >= 79 && LA55_65 <= 89)) ) {s = 332;}
					else if ( ((LA55_65 >= 90 && LA55_65 <= 97)) ) {s = 333;}
					else if ( ((LA55_65 >= 98 && LA55_65 <= 125)) ) {s = 334;}
					else if ( ((LA55_65 >= 126 && LA55_65 <= 165)) && (parser.synpred15_DateParser())) {s = 335;}
					 
					input.seek(index55_65);
					if ( s>=0 ) return s;
					break;

				case 10 :
					int LA55_64 = input.LA(1);
					 
					int index55_64 = input.index();
					input.rewind();
					s = -1;
					if ( (LA55_64==-1||LA55_64==37||(LA55_64 >= 40 && LA55_64 <= 41)||(LA55_64 >= 45 && LA55_64 <= 55)||(LA55_64 >= 212 && LA55_64 <= 214)||LA55_64==216||LA55_64==218||LA55_64==241) ) {s = 299;}
					else if ( (LA55_64==56) ) {s = 330;}
					else if ( ((LA55_64 >= 57 && LA55_64 <= 65)||(LA55_64 >= 76 && LA55_64 <= 78)) ) {s = 331;}
					else if ( ((LA55_64 >= 79 && LA55_64 <= 89)) ) {s = 332;}
					else if ( ((LA55_64 >= 90 && LA55_64 <= 97)) ) {s = 333;}
					else if ( ((LA55_64 >= 98 && LA55_64 <= 125)) ) {s = 334;}
					else if ( ((LA55_64 >= 126 && LA55_64 <= 165)) && (parser.synpred15_DateParser())) {s = 335;}
					 
					input.seek(index55_64);
					if ( s>=0 ) return s;
					break;

				case 11 :
					int LA55_27 = input.LA(1);
					 
					int index55_27 = input.index();
					input.rewind();
					s = -1;
					// Only two ways out: type 30 with a successful synpred15 gives 338, and types
					// 45 to 48 give 299. Any other token, or 30 with a failing predicate, ends in
					// the error path.
					if ( (LA55_27==30) && (parser.synpred15_DateParser())) {s = 338;}
					else if ( ((LA55_27 >= 45 && LA55_27 <= 48)) ) {s = 299;}
					 
					input.seek(index55_27);
					if ( s>=0 ) return s;
					break;
			}
			// While backtracking, a dead end returns -1 without reporting or throwing, leaving the
			// failed prediction to the base class.
			if (parser.getBacktrackingLevel()>0) return -1;
			// Outside backtracking, the exception carries the grammar description, decision 55 and
			// the original special state _s; it is passed to error and then thrown to the parser.
			NoViableAltException nvae =
				new NoViableAltException(getDescription(), 55, _s, input);
			error(nvae);
			throw nvae;
	}

}
