/*
 * Predicts which alternative of explicit_relative_date to take at decision 75 by running the ANTLR
 * DFA base class on transition tables held as static arrays in DateParser. The base class follows
 * ordinary states through those tables. States flagged in the special table are handed to
 * specialStateTransition. There, each case reads one token type, rewinds to where the decision
 * began so a syntactic predicate on the parser can be tried, restores the position and returns the
 * next state. If no state fits and the parser is not backtracking, a NoViableAltException carrying
 * the rule text goes to the parser's debug listener and is then thrown.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.TokenStream;

/**
 * Keeps its own reference to the concrete parser because the predicates, the backtracking level
 * and the debug listener live there. The base class only stores a BaseRecognizer.
 */
class DFA75 extends DFA {
  /**
   * Every synpredN_DateParser call, the backtracking check and error reporting go through this
   * field. It is final and set once in the constructor.
   */
  final DateParser parser;

  /**
   * Both arguments are kept because the base class field is typed as BaseRecognizer, while the
   * predicate methods and getDebugListener need the DateParser type.
   */
  public DFA75(final DateParser parser,
               final BaseRecognizer recognizer) {
    this.parser = parser;

    // Assigned through the inherited field, because the base class is built by its implicit
    // no-argument constructor.
    super.recognizer = recognizer;
    // Matches the literal 75 passed to NoViableAltException at the end of specialStateTransition,
    // so a change to one must be made to the other.
    decisionNumber = 75;
    // The seven arrays below are assigned by reference, not copied. Every DFA75 instance therefore
    // reads the same tables, and a change to one array would reach them all.
    eot = DateParser.DFA75_eot;
    eof = DateParser.DFA75_eof;
    // min and max give, per state, the lowest and highest token type covered by that state's row
    // in transition.
    min = DateParser.DFA75_min;
    max = DateParser.DFA75_max;
    // special maps a state to a case number in specialStateTransition, or to a negative value when
    // the tables alone decide the edge.
    accept = DateParser.DFA75_accept;
    special = DateParser.DFA75_special;
    transition = DateParser.DFA75_transition;
  }

  /**
   * The returned text becomes the message of the NoViableAltException built in
   * specialStateTransition, so an error in this rule shows the whole list of alternatives.
   */
  public String getDescription() {
    return "403:1: explicit_relative_date : ( ( explicit_day_of_month_part WHITE_SPACE spelled_or_int_optional_prefix )=> explicit_day_of_month_part WHITE_SPACE spelled_or_int_optional_prefix WHITE_SPACE explicit_relative_month WHITE_SPACE relative_date_suffix -> ^( RELATIVE_DATE ^( SEEK relative_date_suffix spelled_or_int_optional_prefix explicit_relative_month ) explicit_day_of_month_part ) | ( explicit_day_of_month_part WHITE_SPACE prefix )=> explicit_day_of_month_part WHITE_SPACE prefix WHITE_SPACE explicit_relative_month -> ^( RELATIVE_DATE ^( SEEK prefix explicit_relative_month ) explicit_day_of_month_part ) | ( explicit_day_of_month_part WHITE_SPACE THE WHITE_SPACE MONTH WHITE_SPACE AFTER WHITE_SPACE NEXT )=> explicit_day_of_month_part WHITE_SPACE THE WHITE_SPACE MONTH WHITE_SPACE AFTER WHITE_SPACE NEXT -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"2\"] SPAN[\"month\"] ) explicit_day_of_month_part ) | ( explicit_day_of_week_part WHITE_SPACE AFTER WHITE_SPACE NEXT ) -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"2\"] SPAN[\"week\"] ) explicit_day_of_week_part ) | ( explicit_day_of_week_part WHITE_SPACE BEFORE WHITE_SPACE LAST ) -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\"<\"] SEEK_BY[\"by_day\"] INT[\"2\"] SPAN[\"week\"] ) explicit_day_of_week_part ) | ( explicit_day_of_week_part WHITE_SPACE prefix WHITE_SPACE WEEK )=> explicit_day_of_week_part WHITE_SPACE prefix WHITE_SPACE WEEK -> ^( RELATIVE_DATE ^( SEEK prefix SPAN[\"week\"] ) explicit_day_of_week_part ) | ( explicit_day_of_week_part WHITE_SPACE spelled_or_int_optional_prefix )=> explicit_day_of_week_part WHITE_SPACE spelled_or_int_optional_prefix WHITE_SPACE WEEK WHITE_SPACE relative_date_suffix -> ^( RELATIVE_DATE ^( SEEK relative_date_suffix spelled_or_int_optional_prefix SPAN[\"week\"] ) explicit_day_of_week_part ) | explicit_day_of_week_part WHITE_SPACE THE WHITE_SPACE WEEK WHITE_SPACE AFTER WHITE_SPACE NEXT -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"2\"] SPAN[\"week\"] ) explicit_day_of_week_part ) | ( explicit_day_of_month_part WHITE_SPACE relaxed_month relaxed_year_prefix relaxed_year )=> explicit_day_of_month_part WHITE_SPACE relaxed_month relaxed_year_prefix relaxed_year -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"0\"] relaxed_month ) explicit_day_of_month_part ^( EXPLICIT_SEEK relaxed_year ) ) | explicit_day_of_month_part WHITE_SPACE relaxed_month -> ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"0\"] relaxed_month ) explicit_day_of_month_part ) | explicit_day_of_year_part WHITE_SPACE relaxed_year -> ^( RELATIVE_DATE ^( EXPLICIT_SEEK relaxed_year ) explicit_day_of_year_part ) );";
  }

  /**
   * Only reports the exception to the parser's debug listener. Throwing is left to the caller,
   * which throws right after this call.
   */
  public void error(NoViableAltException nvae) {
    parser.getDebugListener().recognitionException(nvae);
  }

  // Resolves the special states of decision 75 from one token of lookahead and the syntactic predicates.
  public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
    // Cast once so that every case below reads from the same token stream. A stream of another
    // kind would fail here with a ClassCastException.
    TokenStream input = (TokenStream) _input;
    // _s keeps the special index for the exception, because every case overwrites s with either a
    // target state or -1.
    int _s = s;
    // s is the index taken from the special table, not a DFA state number. Each case reads the
    // current lookahead token type into la and maps it to the next DFA state.
    switch (s) {
      // Every edge here needs a predicate: synpred21 for 218, 29, 56 and the groups from 57 up to
      // 165, and synpred16 for 233, 38 and 235. For example, la 100 lies in 98..125 and reaches
      // 419 only if synpred21 holds; otherwise no later test matches and s ends at -1.
      case 0: {
        // la is read before the rewind, so it is the token at the DFA's current position and not
        // at the start of the decision.
        int la = input.LA(1);
        // The current position is saved so it can be restored once the predicates have run from
        // the rewound spot.
        int index = input.index();
        // rewind() returns to the most recent mark, where prediction of this decision began. Each
        // synpred therefore tests its fragment from the first token of the rule rather than from
        // the middle of the lookahead.
        input.rewind();
        // The token test comes first, so the speculative predicate runs only when the token
        // already fits; && skips it otherwise.
        if (la == 218 && parser.synpred21_DateParser()) {
          s = 718;
        } else if (la == 29 && parser.synpred21_DateParser()) {
          s = 417;
        } else if (la == 56 && parser.synpred21_DateParser()) {
          s = 719;
        } else if ((la >= 57 && la <= 65 || la >= 76 && la <= 78) && parser.synpred21_DateParser()) {
          s = 720;
        } else if (la >= 79 && la <= 89 && parser.synpred21_DateParser()) {
          s = 721;
        } else if (la >= 90 && la <= 97 && parser.synpred21_DateParser()) {
          s = 418;
        } else if (la >= 98 && la <= 125 && parser.synpred21_DateParser()) {
          s = 419;
        } else if (la >= 126 && la <= 165 && parser.synpred21_DateParser()) {
          s = 420;
        } else if (la == 233 && parser.synpred16_DateParser()) {
          s = 673;
        } else if (la == 38 && parser.synpred16_DateParser()) {
          s = 674;
        } else if (la == 235 && parser.synpred16_DateParser()) {
          s = 675;
        } else {
          s = -1;
        }
        // The saved index must be restored before returning, since the DFA goes on from here and
        // consumes the next token. Left at the rewound mark, it would re-read the decision's first
        // tokens.
        input.seek(index);
        // Any non-negative s is a real state. -1 breaks out of the switch to the error handling at
        // the end.
        if (s >= 0) return s;
        break;
      }
      // Token 27 moves to 281 with no predicate, and token 28 reaches 691 only when synpred18
      // holds. Any other token, or 28 with a failing predicate, ends at -1.
      case 1: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 27) {
          s = 281;
        } else if (la == 28 && parser.synpred18_DateParser()) {
          s = 691;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Only synpred21 decides here, not the token type: true gives 610 and false gives 331. This
      // case therefore always returns and never reaches the error path.
      case 2: {
        input.LA(1);
        int index = input.index();
        input.rewind();
        if (parser.synpred21_DateParser()) {
          s = 610;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Most edges here need no predicate. Only 220 (synpred18) and 227, 229, 230, 39, 231 and 232
      // (synpred17) are guarded. Types 5 to 16 map one by one onto 467..478, so la 9 gives 467 +
      // (9 - 5) = 471, and 28 goes to 411.
      case 3: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        // If synpred18 fails for 220, no later branch matches 220 and s ends at -1.
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 218) {
          s = 175;
        } else if (la == 226) {
          s = 176;
        } else if (la == 5) {
          s = 467;
        } else if (la == 6) {
          s = 468;
        } else if (la == 7) {
          s = 469;
        } else if (la == 8) {
          s = 470;
        } else if (la == 9) {
          s = 471;
        } else if (la == 10) {
          s = 472;
        } else if (la == 11) {
          s = 473;
        } else if (la == 12) {
          s = 474;
        } else if (la == 13) {
          s = 475;
        } else if (la == 14) {
          s = 476;
        } else if (la == 15) {
          s = 477;
        } else if (la == 16) {
          s = 478;
        } else if (la == 28) {
          s = 411;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 17) {
          s = 89;
        } else if (la == 18) {
          s = 90;
        } else if (la == 19) {
          s = 91;
        } else if (la == 20) {
          s = 92;
        } else if (la == 21) {
          s = 93;
        } else if (la == 22) {
          s = 94;
        } else if (la == 23) {
          s = 95;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same rule as case 2: synpred21 alone chooses 610 or 331 for any token, so the error path
      // is never reached from here.
      case 4: {
        input.LA(1);
        int index = input.index();
        input.rewind();
        if (parser.synpred21_DateParser()) {
          s = 610;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Another predicate-only state. Whatever la is, a true synpred21 gives 610 and a false one
      // gives 331.
      case 5: {
        input.LA(1);
        int index = input.index();
        input.rewind();
        if (parser.synpred21_DateParser()) {
          s = 610;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Identical to cases 2, 4 and 5: synpred21 picks between 610 and 331, and the case always
      // returns.
      case 6: {
        input.LA(1);
        int index = input.index();
        input.rewind();
        if (parser.synpred21_DateParser()) {
          s = 610;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // 38, 220 and 236 move without a predicate to 282, 281 and 283. 40, 219, 227, 229..232, 39
      // and 218 need synpred19. Unlike case 27, token 218 is guarded here and goes to 373 rather
      // than 284.
      case 7: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 38) {
          s = 282;
        } else if (la == 220) {
          s = 281;
        } else if (la == 236) {
          s = 283;
        } else if (la == 40 && parser.synpred19_DateParser()) {
          // 40 and 219 lead to 559 and 560 only under synpred19. These two edges are what set this
          // case apart from case 29.
          s = 559;
        } else if (la == 219 && parser.synpred19_DateParser()) {
          s = 560;
        } else if (la == 227 && parser.synpred19_DateParser()) {
          s = 286;
        } else if (la == 229 && parser.synpred19_DateParser()) {
          s = 287;
        } else if (la == 230 && parser.synpred19_DateParser()) {
          s = 288;
        } else if (la == 39 && parser.synpred19_DateParser()) {
          s = 289;
        } else if (la == 231 && parser.synpred19_DateParser()) {
          s = 290;
        } else if (la == 232 && parser.synpred19_DateParser()) {
          s = 291;
        } else if (la == 218 && parser.synpred19_DateParser()) {
          // If synpred19 fails for 218, no later branch tests 218 and the result is -1.
          s = 373;
        } else if (la == 166) {
          // Types 166 to 186 map onto 292..312, so la 175 gives 292 + 9 = 301.
          s = 292;
        } else if (la == 167) {
          s = 293;
        } else if (la == 168) {
          s = 294;
        } else if (la == 169) {
          s = 295;
        } else if (la == 170) {
          s = 296;
        } else if (la == 171) {
          s = 297;
        } else if (la == 172) {
          s = 298;
        } else if (la == 173) {
          s = 299;
        } else if (la == 174) {
          s = 300;
        } else if (la == 175) {
          s = 301;
        } else if (la == 176) {
          s = 302;
        } else if (la == 177) {
          s = 303;
        } else if (la == 178) {
          s = 304;
        } else if (la == 179) {
          s = 305;
        } else if (la == 180) {
          s = 306;
        } else if (la == 181) {
          s = 307;
        } else if (la == 182) {
          s = 308;
        } else if (la == 183) {
          s = 309;
        } else if (la == 184) {
          s = 310;
        } else if (la == 185) {
          s = 311;
        } else if (la == 186) {
          s = 312;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          // The grouped ranges go to 313..318 in order: 57..65 with 76..78, then 67..75, 79..89,
          // 90..97, 98..125 and 126..165.
          s = 313;
        } else if (la >= 67 && la <= 75) {
          s = 314;
        } else if (la >= 79 && la <= 89) {
          s = 315;
        } else if (la >= 90 && la <= 97) {
          s = 316;
        } else if (la >= 98 && la <= 125) {
          s = 317;
        } else if (la >= 126 && la <= 165) {
          s = 318;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Every edge here is guarded: 27 by synpred19 to 704, and 5..16 plus 28 by synpred17 to
      // 705..717. Types 5 to 16 land on 705 + (la - 5), so la 12 gives 712, and 28 follows at 717.
      case 8: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 27 && parser.synpred19_DateParser()) {
          s = 704;
        } else if (la == 5 && parser.synpred17_DateParser()) {
          s = 705;
        } else if (la == 6 && parser.synpred17_DateParser()) {
          s = 706;
        } else if (la == 7 && parser.synpred17_DateParser()) {
          s = 707;
        } else if (la == 8 && parser.synpred17_DateParser()) {
          s = 708;
        } else if (la == 9 && parser.synpred17_DateParser()) {
          s = 709;
        } else if (la == 10 && parser.synpred17_DateParser()) {
          s = 710;
        } else if (la == 11 && parser.synpred17_DateParser()) {
          s = 711;
        } else if (la == 12 && parser.synpred17_DateParser()) {
          s = 712;
        } else if (la == 13 && parser.synpred17_DateParser()) {
          s = 713;
        } else if (la == 14 && parser.synpred17_DateParser()) {
          s = 714;
        } else if (la == 15 && parser.synpred17_DateParser()) {
          s = 715;
        } else if (la == 16 && parser.synpred17_DateParser()) {
          s = 716;
        } else if (la == 28 && parser.synpred17_DateParser()) {
          s = 717;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // synpred21 alone decides between 610 and 331, so this case, like cases 2, 4, 5 and 6, never
      // falls through to the exception.
      case 9: {
        input.LA(1);
        int index = input.index();
        input.rewind();
        if (parser.synpred21_DateParser()) {
          s = 610;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // 220 needs synpred18 to reach 174. 40, 219, 227, 229..232, 39 and 218 need synpred17. The
      // grouped ranges go to 481..485 instead of 178..182, while 166..186 and 5..16 use the common
      // targets 195..215 and 183..194. 29 and 56 have no edge and give -1.
      case 10: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          // The ranges map onto 481..485 in order, so la 100, which lies in 98..125, gives 484.
          s = 481;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la >= 79 && la <= 89) {
          s = 482;
        } else if (la >= 90 && la <= 97) {
          s = 483;
        } else if (la >= 98 && la <= 125) {
          s = 484;
        } else if (la >= 126 && la <= 165) {
          s = 485;
        } else if (la == 40 && parser.synpred17_DateParser()) {
          s = 395;
        } else if (la == 219 && parser.synpred17_DateParser()) {
          s = 396;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else if (la == 218 && parser.synpred17_DateParser()) {
          // 218 has only this guarded edge here. With synpred17 false, it ends at -1.
          s = 397;
        } else if (la == 5) {
          // Types 5 to 16 map onto 183..194, so la 16 gives 194.
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 241 goes to 609 with no predicate, and 213 goes to 610 when synpred21 holds. For any other
      // token, and for 213 when synpred21 fails, synpred17 decides between 575 and 331. Because of
      // the final else, this case always returns.
      case 11: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Same outcome as case 11 with the first two tests swapped. Since 213 and 241 are different
      // token types, the order changes nothing.
      case 12: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (la == 241) {
          s = 609;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Same chain as case 11: 241 goes to 609, 213 under synpred21 goes to 610, and otherwise
      // synpred17 chooses 575 or 331. The result is always a state.
      case 13: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Same chain as case 11. For example, la 241 gives 609 without any predicate being run.
      case 14: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // A fixed set of types (33, 37, 44..48, 66..75, 214, 221..224 and 227) goes to 331 without a
      // predicate. 56, the 57..65/76..78 group, 79..89 and 218 move unguarded to 413..416. 29 and
      // 90..165 need synpred21 for 417..420, so la 95 with synpred21 false gives -1.
      case 15: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        // This test runs first, so 66..75 go to 331 here, although other cases send 67..75 to a
        // state of their own.
        if (la == 33 || la == 37 || la >= 44 && la <= 48 || la >= 66 && la <= 75 || la == 214
            || la >= 221 && la <= 224 || la == 227) {
          s = 331;
        } else if (la == 56) {
          s = 413;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 414;
        } else if (la >= 79 && la <= 89) {
          s = 415;
        } else if (la == 218) {
          s = 416;
        } else if (la == 29 && parser.synpred21_DateParser()) {
          // 29 has no unguarded edge in this case. If synpred21 fails, it falls through to -1.
          s = 417;
        } else if (la >= 90 && la <= 97 && parser.synpred21_DateParser()) {
          s = 418;
        } else if (la >= 98 && la <= 125 && parser.synpred21_DateParser()) {
          s = 419;
        } else if (la >= 126 && la <= 165 && parser.synpred21_DateParser()) {
          s = 420;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 11. 213 reaches 610 only with synpred21; otherwise synpred17 decides
      // between 575 and 331.
      case 16: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Same tests as case 12, with 213 checked before 241. No token leads to -1 here.
      case 17: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (la == 241) {
          s = 609;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Most edges are unguarded here, including 227, 229..232 and 39, which many other cases
      // guard with a predicate. Only 40 and 219 need synpred17. 220 goes to 431, and 166..186 run
      // onto 434..454, so la 186 gives 434 + 20 = 454. 67..75 then skip to 456.
      case 18: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 38) {
          s = 282;
        } else if (la == 220) {
          s = 431;
        } else if (la == 236) {
          s = 283;
        } else if (la == 29 || la == 56) {
          // 29 and 56 use the common 177, while the grouped ranges map onto 553..557, so la 60
          // gives 553.
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 553;
        } else if (la >= 79 && la <= 89) {
          s = 554;
        } else if (la >= 90 && la <= 97) {
          s = 555;
        } else if (la >= 98 && la <= 125) {
          s = 556;
        } else if (la >= 126 && la <= 165) {
          s = 557;
        } else if (la == 227) {
          // These six types go to 461..466 without a predicate. Case 36 uses the same targets for
          // five of them.
          s = 461;
        } else if (la == 229) {
          s = 462;
        } else if (la == 230) {
          s = 463;
        } else if (la == 39) {
          s = 464;
        } else if (la == 231) {
          s = 465;
        } else if (la == 232) {
          s = 466;
        } else if (la == 218) {
          s = 558;
        } else if (la == 166) {
          s = 434;
        } else if (la == 167) {
          s = 435;
        } else if (la == 168) {
          s = 436;
        } else if (la == 169) {
          s = 437;
        } else if (la == 170) {
          s = 438;
        } else if (la == 171) {
          s = 439;
        } else if (la == 172) {
          s = 440;
        } else if (la == 173) {
          s = 441;
        } else if (la == 174) {
          s = 442;
        } else if (la == 175) {
          s = 443;
        } else if (la == 176) {
          s = 444;
        } else if (la == 177) {
          s = 445;
        } else if (la == 178) {
          s = 446;
        } else if (la == 179) {
          s = 447;
        } else if (la == 180) {
          s = 448;
        } else if (la == 181) {
          s = 449;
        } else if (la == 182) {
          s = 450;
        } else if (la == 183) {
          s = 451;
        } else if (la == 184) {
          s = 452;
        } else if (la == 185) {
          s = 453;
        } else if (la == 186) {
          s = 454;
        } else if (la >= 67 && la <= 75) {
          s = 456;
        } else if (la == 40 && parser.synpred17_DateParser()) {
          s = 395;
        } else if (la == 219 && parser.synpred17_DateParser()) {
          s = 396;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 11: 241 to 609, 213 under synpred21 to 610, and otherwise synpred17
      // chooses 575 or 331.
      case 19: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Same as case 12. The final else guarantees a state for every token, so no exception can
      // arise here.
      case 20: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (la == 241) {
          s = 609;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Same chain as case 11. A token such as 5 skips the first two tests, and synpred17 alone
      // settles it.
      case 21: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Like case 15, but 36 is in the 331 set too (36..37), and 218 and 29 are tested before 56.
      // Each type has one target, so that order does not change results. For example, la 36 gives
      // 331 here, while case 15 has no edge for it and gives -1.
      case 22: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 33 || la >= 36 && la <= 37 || la >= 44 && la <= 48 || la >= 66 && la <= 75
            || la == 214 || la >= 221 && la <= 224 || la == 227) {
          s = 331;
        } else if (la == 218) {
          s = 416;
        } else if (la == 29 && parser.synpred21_DateParser()) {
          s = 417;
        } else if (la == 56) {
          s = 413;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 414;
        } else if (la >= 79 && la <= 89) {
          s = 415;
        } else if (la >= 90 && la <= 97 && parser.synpred21_DateParser()) {
          s = 418;
        } else if (la >= 98 && la <= 125 && parser.synpred21_DateParser()) {
          s = 419;
        } else if (la >= 126 && la <= 165 && parser.synpred21_DateParser()) {
          s = 420;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 11: 241 to 609, 213 under synpred21 to 610, and otherwise synpred17
      // between 575 and 331.
      case 23: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Same chain as case 11. Because of the closing else, this state always yields a state
      // number.
      case 24: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Same chain as case 11. The only unguarded edge is 241, which goes to 609.
      case 25: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 609;
        } else if (la == 213 && parser.synpred21_DateParser()) {
          s = 610;
        } else if (parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = 331;
        }
        input.seek(index);
        return s;
      }
      // Only two outcomes: 30 goes to 790 when synpred21 holds, and 45..48 go to 331 unguarded.
      // Any other token, or 30 with a failing predicate, gives -1.
      case 26: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 30 && parser.synpred21_DateParser()) {
          s = 790;
        } else if (la >= 45 && la <= 48) {
          s = 331;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Unlike cases 7 and 29, 218 moves to 284 without a predicate, and 226 and 241 add edges to
      // 172 and 285. 227, 229, 230, 39, 231 and 232 still need synpred19 for 286..291. 166..186
      // and the grouped ranges share the targets of case 7, so la 166 gives 292.
      case 27: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220) {
          s = 281;
        } else if (la == 38) {
          s = 282;
        } else if (la == 236) {
          s = 283;
        } else if (la == 218) {
          s = 284;
        } else if (la == 226) {
          s = 172;
        } else if (la == 241) {
          s = 285;
        } else if (la == 227 && parser.synpred19_DateParser()) {
          s = 286;
        } else if (la == 229 && parser.synpred19_DateParser()) {
          s = 287;
        } else if (la == 230 && parser.synpred19_DateParser()) {
          s = 288;
        } else if (la == 39 && parser.synpred19_DateParser()) {
          s = 289;
        } else if (la == 231 && parser.synpred19_DateParser()) {
          s = 290;
        } else if (la == 232 && parser.synpred19_DateParser()) {
          s = 291;
        } else if (la == 166) {
          s = 292;
        } else if (la == 167) {
          s = 293;
        } else if (la == 168) {
          s = 294;
        } else if (la == 169) {
          s = 295;
        } else if (la == 170) {
          s = 296;
        } else if (la == 171) {
          s = 297;
        } else if (la == 172) {
          s = 298;
        } else if (la == 173) {
          s = 299;
        } else if (la == 174) {
          s = 300;
        } else if (la == 175) {
          s = 301;
        } else if (la == 176) {
          s = 302;
        } else if (la == 177) {
          s = 303;
        } else if (la == 178) {
          s = 304;
        } else if (la == 179) {
          s = 305;
        } else if (la == 180) {
          s = 306;
        } else if (la == 181) {
          s = 307;
        } else if (la == 182) {
          s = 308;
        } else if (la == 183) {
          s = 309;
        } else if (la == 184) {
          s = 310;
        } else if (la == 185) {
          s = 311;
        } else if (la == 186) {
          s = 312;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 313;
        } else if (la >= 67 && la <= 75) {
          s = 314;
        } else if (la >= 79 && la <= 89) {
          s = 315;
        } else if (la >= 90 && la <= 97) {
          s = 316;
        } else if (la >= 98 && la <= 125) {
          s = 317;
        } else if (la >= 126 && la <= 165) {
          s = 318;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Matches case 34 except for 17..23, which go to 223..229 here instead of 89..95, so la 21
      // gives 227. 220 needs synpred18, and 227, 229..232 and 39 need synpred17.
      case 28: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 218) {
          s = 175;
        } else if (la == 226) {
          s = 176;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 17) {
          s = 223;
        } else if (la == 18) {
          s = 224;
        } else if (la == 19) {
          s = 225;
        } else if (la == 20) {
          s = 226;
        } else if (la == 21) {
          s = 227;
        } else if (la == 22) {
          s = 228;
        } else if (la == 23) {
          s = 229;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same edges as case 7 without 40 and 219, which have no branch here and so give -1. 236,
      // 220 and 38 are tested first, but as distinct types they reach the same states in any
      // order.
      case 29: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 236) {
          s = 283;
        } else if (la == 220) {
          s = 281;
        } else if (la == 38) {
          s = 282;
        } else if (la == 227 && parser.synpred19_DateParser()) {
          s = 286;
        } else if (la == 229 && parser.synpred19_DateParser()) {
          s = 287;
        } else if (la == 230 && parser.synpred19_DateParser()) {
          s = 288;
        } else if (la == 39 && parser.synpred19_DateParser()) {
          s = 289;
        } else if (la == 231 && parser.synpred19_DateParser()) {
          s = 290;
        } else if (la == 232 && parser.synpred19_DateParser()) {
          s = 291;
        } else if (la == 218 && parser.synpred19_DateParser()) {
          // As in case 7, 218 reaches 373 only under synpred19, with no unguarded fallback.
          s = 373;
        } else if (la == 166) {
          s = 292;
        } else if (la == 167) {
          s = 293;
        } else if (la == 168) {
          s = 294;
        } else if (la == 169) {
          s = 295;
        } else if (la == 170) {
          s = 296;
        } else if (la == 171) {
          s = 297;
        } else if (la == 172) {
          s = 298;
        } else if (la == 173) {
          s = 299;
        } else if (la == 174) {
          s = 300;
        } else if (la == 175) {
          s = 301;
        } else if (la == 176) {
          s = 302;
        } else if (la == 177) {
          s = 303;
        } else if (la == 178) {
          s = 304;
        } else if (la == 179) {
          s = 305;
        } else if (la == 180) {
          s = 306;
        } else if (la == 181) {
          s = 307;
        } else if (la == 182) {
          s = 308;
        } else if (la == 183) {
          s = 309;
        } else if (la == 184) {
          s = 310;
        } else if (la == 185) {
          s = 311;
        } else if (la == 186) {
          s = 312;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 313;
        } else if (la >= 67 && la <= 75) {
          s = 314;
        } else if (la >= 79 && la <= 89) {
          s = 315;
        } else if (la >= 90 && la <= 97) {
          s = 316;
        } else if (la >= 98 && la <= 125) {
          s = 317;
        } else if (la >= 126 && la <= 165) {
          s = 318;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 220 is guarded by synpred18, and 227, 229..232, 39 and 218 by synpred17, with 218 going to
      // 397. The remaining edges use the common targets 177..182, 195..216 and 183..194. 17..23
      // have no edge, so la 17 gives -1.
      case 30: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else if (la == 218 && parser.synpred17_DateParser()) {
          s = 397;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 26 goes to 240, and 17..23 go to 241..247, so la 17 gives 241 and la 23 gives 247. The
      // other edges match case 42, which differs only in sending 26 to 248.
      case 31: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 26) {
          s = 240;
        } else if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 218) {
          s = 175;
        } else if (la == 226) {
          s = 176;
        } else if (la == 17) {
          s = 241;
        } else if (la == 18) {
          s = 242;
        } else if (la == 19) {
          s = 243;
        } else if (la == 20) {
          s = 244;
        } else if (la == 21) {
          s = 245;
        } else if (la == 22) {
          s = 246;
        } else if (la == 23) {
          s = 247;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Every edge here is guarded. Under synpred19, sixteen tests send their types to 750..765,
      // one state each. Under synpred20, 233, 38 and 235 go to 766..768. For example, la 70 lies
      // in 67..75 and gives 755 if synpred19 holds, otherwise -1.
      case 32: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if ((la == 214 || la >= 221 && la <= 224) && parser.synpred19_DateParser()) {
          s = 750;
        } else if (la == 36 && parser.synpred19_DateParser()) {
          s = 751;
        } else if (la == 37 && parser.synpred19_DateParser()) {
          s = 752;
        } else if (la == 56 && parser.synpred19_DateParser()) {
          s = 753;
        } else if (la == 66 && parser.synpred19_DateParser()) {
          s = 754;
        } else if (la >= 67 && la <= 75 && parser.synpred19_DateParser()) {
          s = 755;
        } else if ((la >= 57 && la <= 65 || la >= 76 && la <= 78) && parser.synpred19_DateParser()) {
          s = 756;
        } else if (la >= 79 && la <= 89 && parser.synpred19_DateParser()) {
          s = 757;
        } else if (la == 227 && parser.synpred19_DateParser()) {
          s = 758;
        } else if (la == 218 && parser.synpred19_DateParser()) {
          s = 759;
        } else if (la == 45 && parser.synpred19_DateParser()) {
          s = 760;
        } else if (la == 46 && parser.synpred19_DateParser()) {
          s = 761;
        } else if (la == 48 && parser.synpred19_DateParser()) {
          s = 762;
        } else if (la == 33 && parser.synpred19_DateParser()) {
          s = 763;
        } else if (la == 44 && parser.synpred19_DateParser()) {
          s = 764;
        } else if (la == 47 && parser.synpred19_DateParser()) {
          s = 765;
        } else if (la == 233 && parser.synpred20_DateParser()) {
          s = 766;
        } else if (la == 38 && parser.synpred20_DateParser()) {
          s = 767;
        } else if (la == 235 && parser.synpred20_DateParser()) {
          s = 768;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 166..174 go unguarded to 791..799, so la 170 gives 795, while 175 and above have no edge.
      // The guarded part, 27 under synpred19 and 5..16 and 28 under synpred17, is the same as in
      // case 8.
      case 33: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 166) {
          s = 791;
        } else if (la == 167) {
          s = 792;
        } else if (la == 168) {
          s = 793;
        } else if (la == 169) {
          s = 794;
        } else if (la == 170) {
          s = 795;
        } else if (la == 171) {
          s = 796;
        } else if (la == 172) {
          s = 797;
        } else if (la == 173) {
          s = 798;
        } else if (la == 174) {
          s = 799;
        } else if (la == 27 && parser.synpred19_DateParser()) {
          s = 704;
        } else if (la == 5 && parser.synpred17_DateParser()) {
          s = 705;
        } else if (la == 6 && parser.synpred17_DateParser()) {
          s = 706;
        } else if (la == 7 && parser.synpred17_DateParser()) {
          s = 707;
        } else if (la == 8 && parser.synpred17_DateParser()) {
          s = 708;
        } else if (la == 9 && parser.synpred17_DateParser()) {
          s = 709;
        } else if (la == 10 && parser.synpred17_DateParser()) {
          s = 710;
        } else if (la == 11 && parser.synpred17_DateParser()) {
          s = 711;
        } else if (la == 12 && parser.synpred17_DateParser()) {
          s = 712;
        } else if (la == 13 && parser.synpred17_DateParser()) {
          s = 713;
        } else if (la == 14 && parser.synpred17_DateParser()) {
          s = 714;
        } else if (la == 15 && parser.synpred17_DateParser()) {
          s = 715;
        } else if (la == 16 && parser.synpred17_DateParser()) {
          s = 716;
        } else if (la == 28 && parser.synpred17_DateParser()) {
          s = 717;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Uses the common layout: 17..23 to 89..95, 5..16 to 183..194 and 166..186 to 195..215. Only
      // 220 (synpred18) and 227, 229..232 and 39 (synpred17) are guarded. For example, la 22 gives
      // 94.
      case 34: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 218) {
          s = 175;
        } else if (la == 226) {
          s = 176;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 17) {
          s = 89;
        } else if (la == 18) {
          s = 90;
        } else if (la == 19) {
          s = 91;
        } else if (la == 20) {
          s = 92;
        } else if (la == 21) {
          s = 93;
        } else if (la == 22) {
          s = 94;
        } else if (la == 23) {
          s = 95;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Only 166 has an unguarded edge, to 800. The rest is the guarded set of case 8, so la 167
      // finds no branch and gives -1.
      case 35: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 166) {
          s = 800;
        } else if (la == 27 && parser.synpred19_DateParser()) {
          s = 704;
        } else if (la == 5 && parser.synpred17_DateParser()) {
          s = 705;
        } else if (la == 6 && parser.synpred17_DateParser()) {
          s = 706;
        } else if (la == 7 && parser.synpred17_DateParser()) {
          s = 707;
        } else if (la == 8 && parser.synpred17_DateParser()) {
          s = 708;
        } else if (la == 9 && parser.synpred17_DateParser()) {
          s = 709;
        } else if (la == 10 && parser.synpred17_DateParser()) {
          s = 710;
        } else if (la == 11 && parser.synpred17_DateParser()) {
          s = 711;
        } else if (la == 12 && parser.synpred17_DateParser()) {
          s = 712;
        } else if (la == 13 && parser.synpred17_DateParser()) {
          s = 713;
        } else if (la == 14 && parser.synpred17_DateParser()) {
          s = 714;
        } else if (la == 15 && parser.synpred17_DateParser()) {
          s = 715;
        } else if (la == 16 && parser.synpred17_DateParser()) {
          s = 716;
        } else if (la == 28 && parser.synpred17_DateParser()) {
          s = 717;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 232, 229, 230, 231 and 39 move unguarded to 466, 462, 463, 465 and 464, the targets case
      // 18 uses for them. 27, 5..16 and 28 keep the guarded edges of case 8. 227 has no branch
      // here and gives -1.
      case 36: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 27 && parser.synpred19_DateParser()) {
          s = 704;
        } else if (la == 232) {
          s = 466;
        } else if (la == 229) {
          s = 462;
        } else if (la == 5 && parser.synpred17_DateParser()) {
          s = 705;
        } else if (la == 6 && parser.synpred17_DateParser()) {
          s = 706;
        } else if (la == 7 && parser.synpred17_DateParser()) {
          s = 707;
        } else if (la == 8 && parser.synpred17_DateParser()) {
          s = 708;
        } else if (la == 9 && parser.synpred17_DateParser()) {
          s = 709;
        } else if (la == 10 && parser.synpred17_DateParser()) {
          s = 710;
        } else if (la == 11 && parser.synpred17_DateParser()) {
          s = 711;
        } else if (la == 12 && parser.synpred17_DateParser()) {
          s = 712;
        } else if (la == 13 && parser.synpred17_DateParser()) {
          s = 713;
        } else if (la == 14 && parser.synpred17_DateParser()) {
          s = 714;
        } else if (la == 15 && parser.synpred17_DateParser()) {
          s = 715;
        } else if (la == 16 && parser.synpred17_DateParser()) {
          s = 716;
        } else if (la == 28 && parser.synpred17_DateParser()) {
          s = 717;
        } else if (la == 230) {
          s = 463;
        } else if (la == 231) {
          s = 465;
        } else if (la == 39) {
          s = 464;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Like case 10 without 40 and 219: those two types find no branch and give -1. 218 still
      // needs synpred17 to reach 397.
      case 37: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else if (la == 218 && parser.synpred17_DateParser()) {
          s = 397;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 481;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la >= 79 && la <= 89) {
          s = 482;
        } else if (la >= 90 && la <= 97) {
          s = 483;
        } else if (la >= 98 && la <= 125) {
          s = 484;
        } else if (la >= 126 && la <= 165) {
          s = 485;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same shape as case 32, with synpred17 in place of synpred19 (sixteen tests to 671..689)
      // and synpred16 in place of synpred20 (233, 38 and 235 to 673..675). The synpred16 tests sit
      // among the others, which changes nothing because the types differ.
      case 38: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if ((la == 214 || la >= 221 && la <= 224) && parser.synpred17_DateParser()) {
          s = 671;
        } else if (la == 36 && parser.synpred17_DateParser()) {
          s = 672;
        } else if (la == 233 && parser.synpred16_DateParser()) {
          s = 673;
        } else if (la == 38 && parser.synpred16_DateParser()) {
          s = 674;
        } else if (la == 235 && parser.synpred16_DateParser()) {
          s = 675;
        } else if (la == 37 && parser.synpred17_DateParser()) {
          s = 676;
        } else if (la == 56 && parser.synpred17_DateParser()) {
          s = 677;
        } else if (la == 66 && parser.synpred17_DateParser()) {
          s = 678;
        } else if (la >= 67 && la <= 75 && parser.synpred17_DateParser()) {
          s = 679;
        } else if ((la >= 57 && la <= 65 || la >= 76 && la <= 78) && parser.synpred17_DateParser()) {
          s = 680;
        } else if (la >= 79 && la <= 89 && parser.synpred17_DateParser()) {
          s = 681;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 682;
        } else if (la == 218 && parser.synpred17_DateParser()) {
          s = 683;
        } else if (la == 45 && parser.synpred17_DateParser()) {
          s = 684;
        } else if (la == 46 && parser.synpred17_DateParser()) {
          s = 685;
        } else if (la == 48 && parser.synpred17_DateParser()) {
          s = 686;
        } else if (la == 33 && parser.synpred17_DateParser()) {
          s = 687;
        } else if (la == 44 && parser.synpred17_DateParser()) {
          s = 688;
        } else if (la == 47 && parser.synpred17_DateParser()) {
          s = 689;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 226 and 218 go to 486 and 487 here. The rest uses the common targets, with 220 needing
      // synpred18 and 227, 229..232 and 39 needing synpred17. 17..23 have no edge, so la 17 gives
      // -1.
      case 39: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 226) {
          s = 486;
        } else if (la == 218) {
          s = 487;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 241 goes to 412. The 331 set is narrower than in case 15, leaving out 214 and 221..224, so
      // la 214 gives -1 here. 29 and 90..165 still need synpred21 for 417..420.
      case 40: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 412;
        } else if (la == 33 || la == 37 || la >= 44 && la <= 48 || la >= 66 && la <= 75 || la == 227) {
          s = 331;
        } else if (la == 56) {
          s = 413;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 414;
        } else if (la >= 79 && la <= 89) {
          s = 415;
        } else if (la == 218) {
          s = 416;
        } else if (la == 29 && parser.synpred21_DateParser()) {
          s = 417;
        } else if (la >= 90 && la <= 97 && parser.synpred21_DateParser()) {
          s = 418;
        } else if (la >= 98 && la <= 125 && parser.synpred21_DateParser()) {
          s = 419;
        } else if (la >= 126 && la <= 165 && parser.synpred21_DateParser()) {
          s = 420;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // The end-of-file type, -1, is in the set sent to 331, so running out of tokens here is not
      // an error. 56, 57..65 with 76..78, 79..89, 90..97 and 98..125 go unguarded to 576..580.
      // Only 126..165 need synpred21, for 581.
      case 41: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == -1 || la == 37 || la >= 40 && la <= 41 || la >= 45 && la <= 55
            || la >= 212 && la <= 214 || la == 216 || la == 218 || la == 241) {
          s = 331;
        } else if (la == 56) {
          s = 576;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 577;
        } else if (la >= 79 && la <= 89) {
          s = 578;
        } else if (la >= 90 && la <= 97) {
          s = 579;
        } else if (la >= 98 && la <= 125) {
          // 126..165 is the one guarded range. With synpred21 false, la 150 gives -1.
          s = 580;
        } else if (la >= 126 && la <= 165 && parser.synpred21_DateParser()) {
          s = 581;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 26 goes to 248, and 17..23 go to 241..247. All other edges are the common ones, so la 26
      // gives 248 here but 240 in case 31.
      case 42: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 26) {
          s = 248;
        } else if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 218) {
          s = 175;
        } else if (la == 226) {
          s = 176;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 17) {
          s = 241;
        } else if (la == 18) {
          s = 242;
        } else if (la == 19) {
          s = 243;
        } else if (la == 20) {
          s = 244;
        } else if (la == 21) {
          s = 245;
        } else if (la == 22) {
          s = 246;
        } else if (la == 23) {
          s = 247;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 226 and 218 go to 278 and 279. Otherwise the edges match case 39, which uses 486 and 487
      // for the same two types.
      case 43: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 226) {
          s = 278;
        } else if (la == 218) {
          s = 279;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 241 goes to 572 unguarded. 213, 42 and end of input (-1) go to 573, 574 and 575 only when
      // synpred17 holds. Cases 45 to 53, 55, 57 and 64 repeat this exact chain.
      case 44: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44. For example, la 42 with synpred17 false gives -1 and, outside
      // backtracking, the exception.
      case 45: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44: only 241 moves without a predicate.
      case 46: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44. la 213 reaches 573 only under synpred17.
      case 47: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44. Any token outside 241, 213, 42 and -1 gives -1.
      case 48: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44. la 241 gives 572 without running a predicate.
      case 49: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44, with targets 572..575.
      case 50: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44. A failing synpred17 on 213, 42 or -1 leads to the error path.
      case 51: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44. The four tested types are distinct, so their order has no effect.
      case 52: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44. Unlike case 11, there is no closing else here, so unlisted tokens
      // give -1.
      case 53: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same shape as case 44, but under synpred19 and onto 667..670. 241 gives 667 unguarded, and
      // 213, 42 and -1 give 668..670 when synpred19 holds.
      case 54: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 667;
        } else if (la == 213 && parser.synpred19_DateParser()) {
          s = 668;
        } else if (la == 42 && parser.synpred19_DateParser()) {
          s = 669;
        } else if (la == -1 && parser.synpred19_DateParser()) {
          s = 670;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44 under synpred17.
      case 55: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 166 goes to 239 and 187 to 131, while 167..186 stay on the common 196..215. la 166
      // therefore does not reach 195 here as it does in case 34.
      case 56: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 166) {
          s = 239;
        } else if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 218) {
          s = 175;
        } else if (la == 226) {
          s = 176;
        } else if (la == 17) {
          s = 89;
        } else if (la == 18) {
          s = 90;
        } else if (la == 19) {
          s = 91;
        } else if (la == 20) {
          s = 92;
        } else if (la == 21) {
          s = 93;
        } else if (la == 22) {
          s = 94;
        } else if (la == 23) {
          s = 95;
        } else if (la == 187) {
          s = 131;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44: 241 goes to 572, and 213, 42 and -1 go to 573..575 under synpred17.
      case 57: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 218 and 226 go to 479 and 480, and the grouped ranges go to 481..485 as in case 10. 29 and
      // 56 have no edge and give -1.
      case 58: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 218) {
          s = 479;
        } else if (la == 226) {
          s = 480;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 481;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la >= 79 && la <= 89) {
          s = 482;
        } else if (la >= 90 && la <= 97) {
          s = 483;
        } else if (la >= 98 && la <= 125) {
          s = 484;
        } else if (la >= 126 && la <= 165) {
          s = 485;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // 166..174 go to 230..238, but 175..186 fall back to 204..215, so la 174 gives 238 while la
      // 175 gives 204. Types 187 to 195 each have their own target, for example 187 to 119, 194 to
      // 121 and 195 to 111.
      case 59: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 166) {
          s = 230;
        } else if (la == 167) {
          s = 231;
        } else if (la == 168) {
          s = 232;
        } else if (la == 169) {
          s = 233;
        } else if (la == 170) {
          s = 234;
        } else if (la == 171) {
          s = 235;
        } else if (la == 172) {
          s = 236;
        } else if (la == 173) {
          s = 237;
        } else if (la == 174) {
          s = 238;
        } else if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 194) {
          s = 121;
        } else if (la == 195) {
          s = 111;
        } else if (la == 190) {
          s = 112;
        } else if (la == 191) {
          s = 113;
        } else if (la == 192) {
          s = 115;
        } else if (la == 218) {
          s = 175;
        } else if (la == 226) {
          s = 176;
        } else if (la == 193) {
          s = 117;
        } else if (la == 187) {
          s = 119;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 188) {
          s = 122;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else if (la == 189) {
          s = 124;
        } else if (la == 17) {
          s = 89;
        } else if (la == 18) {
          s = 90;
        } else if (la == 19) {
          s = 91;
        } else if (la == 20) {
          s = 92;
        } else if (la == 21) {
          s = 93;
        } else if (la == 22) {
          s = 94;
        } else if (la == 23) {
          s = 95;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same as case 42, except that 17..23 have no edge here, so la 17 gives -1. 220 is tested
      // first, but as the types are distinct, the order changes nothing.
      case 60: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 26) {
          s = 248;
        } else if (la == 218) {
          s = 175;
        } else if (la == 226) {
          s = 176;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same edges as case 10, except that the grouped ranges go to 178..182 rather than 481..485,
      // and 29 and 56 gain an edge to 177.
      case 61: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 220 && parser.synpred18_DateParser()) {
          s = 174;
        } else if (la == 29 || la == 56) {
          s = 177;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 178;
        } else if (la >= 79 && la <= 89) {
          s = 179;
        } else if (la >= 90 && la <= 97) {
          s = 180;
        } else if (la >= 98 && la <= 125) {
          s = 181;
        } else if (la >= 126 && la <= 165) {
          s = 182;
        } else if (la == 166) {
          s = 195;
        } else if (la == 167) {
          s = 196;
        } else if (la == 168) {
          s = 197;
        } else if (la == 169) {
          s = 198;
        } else if (la == 170) {
          s = 199;
        } else if (la == 171) {
          s = 200;
        } else if (la == 172) {
          s = 201;
        } else if (la == 173) {
          s = 202;
        } else if (la == 174) {
          s = 203;
        } else if (la == 175) {
          s = 204;
        } else if (la == 176) {
          s = 205;
        } else if (la == 177) {
          s = 206;
        } else if (la == 178) {
          s = 207;
        } else if (la == 179) {
          s = 208;
        } else if (la == 180) {
          s = 209;
        } else if (la == 181) {
          s = 210;
        } else if (la == 182) {
          s = 211;
        } else if (la == 183) {
          s = 212;
        } else if (la == 184) {
          s = 213;
        } else if (la == 185) {
          s = 214;
        } else if (la == 186) {
          s = 215;
        } else if (la >= 67 && la <= 75) {
          s = 216;
        } else if (la == 40 && parser.synpred17_DateParser()) {
          s = 395;
        } else if (la == 219 && parser.synpred17_DateParser()) {
          s = 396;
        } else if (la == 227 && parser.synpred17_DateParser()) {
          s = 217;
        } else if (la == 229 && parser.synpred17_DateParser()) {
          s = 218;
        } else if (la == 230 && parser.synpred17_DateParser()) {
          s = 219;
        } else if (la == 39 && parser.synpred17_DateParser()) {
          s = 220;
        } else if (la == 231 && parser.synpred17_DateParser()) {
          s = 221;
        } else if (la == 232 && parser.synpred17_DateParser()) {
          s = 222;
        } else if (la == 218 && parser.synpred17_DateParser()) {
          s = 397;
        } else if (la == 5) {
          s = 183;
        } else if (la == 6) {
          s = 184;
        } else if (la == 7) {
          s = 185;
        } else if (la == 8) {
          s = 186;
        } else if (la == 9) {
          s = 187;
        } else if (la == 10) {
          s = 188;
        } else if (la == 11) {
          s = 189;
        } else if (la == 12) {
          s = 190;
        } else if (la == 13) {
          s = 191;
        } else if (la == 14) {
          s = 192;
        } else if (la == 15) {
          s = 193;
        } else if (la == 16) {
          s = 194;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Gives the same result as case 41 for every token. Only the order differs, with the 331 set
      // tested last.
      case 62: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 56) {
          s = 576;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 577;
        } else if (la >= 79 && la <= 89) {
          s = 578;
        } else if (la >= 90 && la <= 97) {
          s = 579;
        } else if (la >= 98 && la <= 125) {
          s = 580;
        } else if (la >= 126 && la <= 165 && parser.synpred21_DateParser()) {
          s = 581;
        } else if (la == -1 || la == 37 || la >= 40 && la <= 41 || la >= 45 && la <= 55
            || la >= 212 && la <= 214 || la == 216 || la == 218 || la == 241) {
          s = 331;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same tests and targets as case 62, so end of input again goes to 331 rather than to an
      // error.
      case 63: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 56) {
          s = 576;
        } else if (la >= 57 && la <= 65 || la >= 76 && la <= 78) {
          s = 577;
        } else if (la >= 79 && la <= 89) {
          s = 578;
        } else if (la >= 90 && la <= 97) {
          s = 579;
        } else if (la >= 98 && la <= 125) {
          s = 580;
        } else if (la >= 126 && la <= 165 && parser.synpred21_DateParser()) {
          s = 581;
        } else if (la == -1 || la == 37 || la >= 40 && la <= 41 || la >= 45 && la <= 55
            || la >= 212 && la <= 214 || la == 216 || la == 218 || la == 241) {
          s = 331;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // Same chain as case 44: 241 goes to 572, and 213, 42 and -1 go to 573..575 under synpred17.
      case 64: {
        int la = input.LA(1);
        int index = input.index();
        input.rewind();
        if (la == 241) {
          s = 572;
        } else if (la == 213 && parser.synpred17_DateParser()) {
          s = 573;
        } else if (la == 42 && parser.synpred17_DateParser()) {
          s = 574;
        } else if (la == -1 && parser.synpred17_DateParser()) {
          s = 575;
        } else {
          s = -1;
        }
        input.seek(index);
        if (s >= 0) return s;
        break;
      }
      // A special index with no case here goes straight to the error handling below.
      default:
        break;
    }
    // While the parser is backtracking, -1 is returned without reporting or throwing, so a failed
    // speculative attempt stays quiet and the caller sees that no state fits.
    if (parser.getBacktrackingLevel()>0) return -1;
    // _s, the special index on entry, is passed as the state, so the exception records where
    // prediction stopped. getDescription supplies the rule text.
    NoViableAltException nvae =
      new NoViableAltException(getDescription(), 75, _s, input);
    // The listener is told before the throw, so it sees the exception even if a caller later
    // catches it.
    error(nvae);
    throw nvae;
  }
}
