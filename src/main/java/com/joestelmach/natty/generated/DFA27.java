/*
 * Resolves prediction decision 27 of the generated date parser, which chooses one alternative of
 * the date_time_alternative rule, by pairing transition tables kept as static arrays on DateParser
 * with a hand-written method for the states those tables cannot settle alone. The inherited ANTLR
 * DFA walks the tables and hands special states to specialStateTransition. That method either
 * compares the next token type or runs the parser's syntactic predicates in a fixed order, then
 * returns the next state number. Predicates run after rewinding the stream to its latest mark, and
 * seek puts the position back afterwards, so resolving a state consumes no input. When no state
 * fits, the method returns -1 while the parser is backtracking; otherwise it reports a
 * NoViableAltException to the parser's debug listener and throws it.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.TokenStream;

/**
 * Keeps the parser typed as DateParser in its own field because the synpred methods and
 * getDebugListener are called on that type, while the generic recognizer goes to the field the
 * base class declares.
 */
class DFA27 extends DFA {

    /**
     * The parser is stored in a final field and is dereferenced by every predicate state and by
     * error(), so a null parser fails at the first special state or error report; recognizer is
     * handed to the inherited field used by the base DFA.
     */
    public DFA27(DateParser parser, BaseRecognizer recognizer) {
        super();
        this.parser = parser;
        this.recognizer = recognizer;
        // The decision number identifies this DFA to the base class; the NoViableAltException at
        // the end of specialStateTransition repeats it as the literal 27, so the two must change
        // together.
        decisionNumber = 27;
        // All seven tables are static arrays on DateParser, so every DFA27 instance refers to the
        // same arrays rather than holding its own; they must stay consistent with each other
        // because the base class indexes all of them by the same state numbers.
        eot = DateParser.DFA27_eot;
        eof = DateParser.DFA27_eof;
        // min and max give, per state, the lowest and highest token type that state has a table
        // transition for; a token outside that range has no table transition from it.
        min = DateParser.DFA27_min;
        max = DateParser.DFA27_max;
        accept = DateParser.DFA27_accept;
        // special tells the base class which states must be resolved in code rather than by table
        // lookup; its entries are the case labels of specialStateTransition, which run 0 to 157
        // independently of the state numbers those cases return.
        special = DateParser.DFA27_special;
        // transition holds each state's row of next states, looked up by token type offset from
        // that state's min value.
        transition = DateParser.DFA27_transition;
    }

    /**
     * Returns the grammar text of the decision with its alternatives in order; it becomes the
     * description carried by the NoViableAltException thrown at the end of specialStateTransition,
     * so editing it changes diagnostics only, not which state is predicted.
     */
    public String getDescription() {
        // Alternatives written with a parenthesised guard followed by => are guarded by syntactic
        // predicates, which the synpredN calls below evaluate; the last alternative, a plain
        // date_time, has no guard of its own.
        return "94:1: date_time_alternative : ( ( ( ( IN | FOR | NEXT ) WHITE_SPACE )? spelled_or_int_optional_prefix conjunction )=> ( ( IN | FOR | NEXT ) WHITE_SPACE )? one= spelled_or_int_optional_prefix conjunction two= spelled_or_int_optional_prefix WHITE_SPACE relative_date_span -> ^( DATE_TIME_ALTERNATIVE ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] $one relative_date_span ) ) ) ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] $two relative_date_span ) ) ) ) | ( date conjunction global_date_prefix )=> date conjunction global_date_prefix ( WHITE_SPACE THAT )? ( date_time_separator explicit_time )? -> ^( DATE_TIME_ALTERNATIVE ^( DATE_TIME date ( explicit_time )? ) ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK global_date_prefix date ) ( explicit_time )? ) ) ) | ( alternative_day_of_week_list )=> alternative_day_of_week_list -> ^( DATE_TIME_ALTERNATIVE alternative_day_of_week_list ) | ( alternative_day_of_month_list )=> alternative_day_of_month_list -> ^( DATE_TIME_ALTERNATIVE alternative_day_of_month_list ) | ( ( THIS WHITE_SPACE )? day_of_week conjunction alternative_direction )=> ( THIS WHITE_SPACE )? day_of_week conjunction alternative_direction ( date_time_separator explicit_time )? -> ^( DATE_TIME_ALTERNATIVE ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"0\"] day_of_week ) ) ( explicit_time )? ) ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK alternative_direction day_of_week ) ) ( explicit_time )? ) ) | ( date_time conjunction date_time )=> date_time ( conjunction date_time )+ -> ^( DATE_TIME_ALTERNATIVE ( date_time )+ ) | ( explicit_day_of_year_part conjunction explicit_day_of_year_part WHITE_SPACE relaxed_year )=>first= explicit_day_of_year_part conjunction second= explicit_day_of_year_part WHITE_SPACE relaxed_year -> ^( DATE_TIME_ALTERNATIVE ^( DATE_TIME ^( RELATIVE_DATE ^( EXPLICIT_SEEK relaxed_year ) $first) ) ^( DATE_TIME ^( RELATIVE_DATE ^( EXPLICIT_SEEK relaxed_year ) $second) ) ) | ( ( FOR | NEXT ) WHITE_SPACE spelled_or_int_optional_prefix WHITE_SPACE )=> ( FOR | NEXT ) WHITE_SPACE spelled_or_int_optional_prefix WHITE_SPACE ( relative_date_span -> ^( DATE_TIME_ALTERNATIVE ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"0\"] SPAN[\"day\"] ) ) ) ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] spelled_or_int_optional_prefix relative_date_span ) ) ) ) | relative_time_span -> ^( DATE_TIME_ALTERNATIVE ^( DATE_TIME ^( RELATIVE_TIME ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] INT[\"0\"] SPAN[\"day\"] ) ) ) ^( DATE_TIME ^( RELATIVE_TIME ^( SEEK DIRECTION[\">\"] SEEK_BY[\"by_day\"] spelled_or_int_optional_prefix relative_time_span ) ) ) ) ) | ( ( LAST | PAST ) WHITE_SPACE spelled_or_int_optional_prefix WHITE_SPACE )=> ( LAST | PAST ) WHITE_SPACE spelled_or_int_optional_prefix WHITE_SPACE ( relative_date_span -> ^( DATE_TIME_ALTERNATIVE ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK DIRECTION[\"<\"] SEEK_BY[\"by_day\"] INT[\"0\"] SPAN[\"day\"] ) ) ) ^( DATE_TIME ^( RELATIVE_DATE ^( SEEK DIRECTION[\"<\"] SEEK_BY[\"by_day\"] spelled_or_int_optional_prefix relative_date_span ) ) ) ) | relative_time_span -> ^( DATE_TIME_ALTERNATIVE ^( DATE_TIME ^( RELATIVE_TIME ^( SEEK DIRECTION[\"<\"] SEEK_BY[\"by_day\"] INT[\"0\"] SPAN[\"day\"] ) ) ) ^( DATE_TIME ^( RELATIVE_TIME ^( SEEK DIRECTION[\"<\"] SEEK_BY[\"by_day\"] spelled_or_int_optional_prefix relative_time_span ) ) ) ) ) | date_time -> ^( DATE_TIME_ALTERNATIVE date_time ) );";
    }

    /**
     * Hands the exception to the parser's debug listener without recovering or changing any state;
     * the result of getDebugListener is used without a check, and specialStateTransition throws
     * the same exception right after this returns.
     */
    public void error(NoViableAltException nvae) {
        parser.getDebugListener().recognitionException(nvae);
    }

    // Resolves a special state by checking the lookahead token and the syntactic predicates in order.
    public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
        // The cast fails with ClassCastException before any state is examined if the base class
        // passes a stream that is not a TokenStream; the NoViableAltException built at the end
        // takes this same stream.
        TokenStream input = (TokenStream)_input;
        // The incoming special-state index is copied because s is overwritten with -1 and then
        // with target states; the exception at the end reports the original index, so a failure
        // can be traced to the special state where it happened.
        int _s = s;
        // Case labels are special-state indexes and each case returns a DFA state number. The
        // predicate-to-state mapping is the same in every case: synpred3 gives 159, synpred4 160,
        // synpred5 151, synpred6 161, synpred7 166, synpred8 162, synpred9 163, synpred10 165,
        // synpred11 167, and 164 is the result when a chain ends in its unconditional else.
        switch(s) {
        // The only case that branches on the token type itself: each listed type or range leads to
        // its own next state, and only type 241 also needs a syntactic predicate to hold.
        case 0:
        // The token is read before the rewind, so the comparisons below look at the token at the
        // current prediction position, not at the marked start.
        int LA27_1 = input.LA(1);
        // The current index is saved so that the seek after the chain can return here once the
        // rewind has moved the stream.
        int index27_1 = input.index();
        // rewind() with no argument goes back to the most recent mark, so that synpred5, the only
        // predicate in this case, parses from the marked position.
        input.rewind();
        // -1 means no transition; it survives to the end of the case only when no test in the
        // chain matches.
        s = -1;
        // Tests run top to bottom and the first match wins. The listed types and ranges do not
        // overlap, so order matters only for the 241 test. Worked cases: type 100 lies in 98..125
        // and gives 29, type 125 also gives 29, type 126 gives 30, type 58 lies in 57..65 and
        // gives 80, and type 166 gives 4.
        if(LA27_1 == 218)
            s = 1;
        else
        if(LA27_1 == 217)
            s = 2;
        else
        if(LA27_1 == 230)
            s = 3;
        else
        if(LA27_1 == 166)
            s = 4;
        else
        if(LA27_1 == 167)
            s = 5;
        else
        if(LA27_1 == 168)
            s = 6;
        else
        if(LA27_1 == 169)
            s = 7;
        else
        if(LA27_1 == 170)
            s = 8;
        else
        if(LA27_1 == 171)
            s = 9;
        else
        if(LA27_1 == 172)
            s = 10;
        else
        if(LA27_1 == 173)
            s = 11;
        else
        if(LA27_1 == 174)
            s = 12;
        else
        if(LA27_1 == 175)
            s = 13;
        else
        if(LA27_1 == 176)
            s = 14;
        else
        if(LA27_1 == 177)
            s = 15;
        else
        if(LA27_1 == 178)
            s = 16;
        else
        if(LA27_1 == 179)
            s = 17;
        else
        if(LA27_1 == 180)
            s = 18;
        else
        if(LA27_1 == 181)
            s = 19;
        else
        if(LA27_1 == 182)
            s = 20;
        else
        if(LA27_1 == 183)
            s = 21;
        else
        if(LA27_1 == 184)
            s = 22;
        else
        if(LA27_1 == 185)
            s = 23;
        else
        if(LA27_1 == 186)
            s = 24;
        else
        if(LA27_1 == 76)
            s = 25;
        else
        if(LA27_1 == 67)
            s = 26;
        else
        if(LA27_1 == 79)
            s = 27;
        else
        if(LA27_1 == 90)
            s = 28;
        else
        if(LA27_1 >= 98 && LA27_1 <= 125)
            s = 29;
        else
        if(LA27_1 >= 126 && LA27_1 <= 165)
            s = 30;
        else
        if(LA27_1 == 227)
            s = 31;
        else
        if(LA27_1 == 229)
            s = 32;
        else
        if(LA27_1 == 39)
            s = 33;
        else
        if(LA27_1 == 231)
            s = 34;
        else
        if(LA27_1 == 232)
            s = 35;
        else
        if(LA27_1 == 17)
            s = 36;
        else
        if(LA27_1 == 18)
            s = 37;
        else
        if(LA27_1 == 19)
            s = 38;
        else
        if(LA27_1 == 20)
            s = 39;
        else
        if(LA27_1 == 21)
            s = 40;
        else
        if(LA27_1 == 22)
            s = 41;
        else
        if(LA27_1 == 23)
            s = 42;
        else
        if(LA27_1 == 56)
            s = 43;
        else
        if(LA27_1 == 5)
            s = 44;
        else
        if(LA27_1 == 6)
            s = 45;
        else
        if(LA27_1 == 7)
            s = 46;
        else
        if(LA27_1 == 8)
            s = 47;
        else
        if(LA27_1 == 9)
            s = 48;
        else
        if(LA27_1 == 10)
            s = 49;
        else
        if(LA27_1 == 11)
            s = 50;
        else
        if(LA27_1 == 12)
            s = 51;
        else
        if(LA27_1 == 13)
            s = 52;
        else
        if(LA27_1 == 14)
            s = 53;
        else
        if(LA27_1 == 15)
            s = 54;
        else
        if(LA27_1 == 16)
            s = 55;
        else
        if(LA27_1 == 220)
            s = 56;
        else
        if(LA27_1 == 213)
            s = 57;
        else
        if(LA27_1 == 187)
            s = 58;
        else
        if(LA27_1 == 68)
            s = 59;
        else
        if(LA27_1 == 188)
            s = 60;
        else
        if(LA27_1 == 69)
            s = 61;
        else
        if(LA27_1 == 189)
            s = 62;
        else
        if(LA27_1 == 70)
            s = 63;
        else
        if(LA27_1 == 190)
            s = 64;
        else
        if(LA27_1 == 71)
            s = 65;
        else
        if(LA27_1 == 191)
            s = 66;
        else
        if(LA27_1 == 72)
            s = 67;
        else
        if(LA27_1 == 192)
            s = 68;
        else
        if(LA27_1 == 73)
            s = 69;
        else
        if(LA27_1 == 193)
            s = 70;
        else
        if(LA27_1 == 74)
            s = 71;
        else
        if(LA27_1 == 194)
            s = 72;
        else
        if(LA27_1 == 75)
            s = 73;
        else
        if(LA27_1 == 195)
            s = 74;
        else
        if(LA27_1 == 196)
            s = 75;
        else
        if(LA27_1 == 77)
            s = 76;
        else
        if(LA27_1 == 197)
            s = 77;
        else
        if(LA27_1 == 78)
            s = 78;
        else
        if(LA27_1 == 198)
            s = 79;
        else
        if(LA27_1 >= 57 && LA27_1 <= 65)
            s = 80;
        else
        if(LA27_1 == 199)
            s = 81;
        else
        if(LA27_1 == 80)
            s = 82;
        else
        if(LA27_1 == 200)
            s = 83;
        else
        if(LA27_1 == 81)
            s = 84;
        else
        if(LA27_1 == 201)
            s = 85;
        else
        if(LA27_1 == 82)
            s = 86;
        else
        if(LA27_1 == 202)
            s = 87;
        else
        if(LA27_1 == 83)
            s = 88;
        else
        if(LA27_1 == 203)
            s = 89;
        else
        if(LA27_1 == 84)
            s = 90;
        else
        if(LA27_1 == 204)
            s = 91;
        else
        if(LA27_1 == 85)
            s = 92;
        else
        if(LA27_1 == 205)
            s = 93;
        else
        if(LA27_1 == 86)
            s = 94;
        else
        if(LA27_1 == 206)
            s = 95;
        else
        if(LA27_1 == 87)
            s = 96;
        else
        if(LA27_1 == 88)
            s = 97;
        else
        if(LA27_1 == 89)
            s = 98;
        else
        if(LA27_1 == 91)
            s = 99;
        else
        if(LA27_1 == 92)
            s = 100;
        else
        if(LA27_1 == 93)
            s = 101;
        else
        if(LA27_1 == 94)
            s = 102;
        else
        if(LA27_1 == 95)
            s = 103;
        else
        if(LA27_1 == 96)
            s = 104;
        else
        if(LA27_1 == 207)
            s = 105;
        else
        if(LA27_1 == 97)
            s = 106;
        else
        if(LA27_1 == 26)
            s = 107;
        else
        if(LA27_1 == 27)
            s = 108;
        else
        if(LA27_1 == 28)
            s = 109;
        else
        if(LA27_1 == 30)
            s = 110;
        else
        if(LA27_1 == 31)
            s = 111;
        else
        if(LA27_1 == 234)
            s = 112;
        else
        if(LA27_1 == 32)
            s = 113;
        else
        if(LA27_1 == 34)
            s = 114;
        else
        if(LA27_1 == 243)
            s = 115;
        else
        if(LA27_1 == 244)
            s = 116;
        else
        if(LA27_1 == 245)
            s = 117;
        else
        if(LA27_1 == 246)
            s = 118;
        else
        if(LA27_1 == 247)
            s = 119;
        else
        if(LA27_1 == 248)
            s = 120;
        else
        if(LA27_1 == 249)
            s = 121;
        else
        if(LA27_1 == 250)
            s = 122;
        else
        if(LA27_1 == 253)
            s = 123;
        else
        if(LA27_1 == 254)
            s = 124;
        else
        if(LA27_1 == 255)
            s = 125;
        else
        if(LA27_1 == 256)
            s = 126;
        else
        if(LA27_1 == 257)
            s = 127;
        else
        if(LA27_1 == 258)
            s = 128;
        else
        if(LA27_1 == 259)
            s = 129;
        else
        if(LA27_1 == 260)
            s = 130;
        else
        if(LA27_1 == 261)
            s = 131;
        else
        if(LA27_1 == 262)
            s = 132;
        else
        if(LA27_1 == 264)
            s = 133;
        else
        if(LA27_1 == 265)
            s = 134;
        else
        if(LA27_1 == 267)
            s = 135;
        else
        if(LA27_1 == 208)
            s = 136;
        else
        if(LA27_1 == 268)
            s = 137;
        else
        if(LA27_1 == 269)
            s = 138;
        else
        if(LA27_1 == 270)
            s = 139;
        else
        if(LA27_1 == 271)
            s = 140;
        else
        if(LA27_1 == 272)
            s = 141;
        else
        if(LA27_1 == 273)
            s = 142;
        else
        if(LA27_1 == 276)
            s = 143;
        else
        if(LA27_1 == 277)
            s = 144;
        else
        if(LA27_1 == 274)
            s = 145;
        else
        if(LA27_1 == 275)
            s = 146;
        else
        if(LA27_1 == 37)
            s = 147;
        else
        if(LA27_1 == 237)
            s = 148;
        else
        if(LA27_1 == 238)
            s = 149;
        else
        if(LA27_1 == 239)
            s = 150;
        else
        if(LA27_1 == 241 && parser.synpred5_DateParser())
            s = 151;
        else
        if(LA27_1 == 66)
            s = 152;
        else
        if(LA27_1 == 45)
            s = 153;
        else
        if(LA27_1 == 46)
            s = 154;
        else
        if(LA27_1 == 48)
            s = 155;
        else
        if(LA27_1 == 33)
            s = 156;
        else
        if(LA27_1 == 44)
            s = 157;
        else
        if(LA27_1 == 47)
            s = 158;
        // Seeking to the saved index undoes the rewind, so this state leaves the stream where
        // prediction found it whether or not a test matched.
        input.seek(index27_1);
        // s stays -1 for a token type that no test lists, such as 240, and for type 241 when
        // synpred5 fails, because no other branch accepts 241; those inputs fall through to the
        // break.
        if(s >= 0)
            return s;
        // Leaving the switch sends the failed state to the backtracking check and the error report
        // below it.
        break;

        // Decides by predicates alone, trying synpred3, 4, 6, 8 and 9 in that order, so an input
        // several predicates accept takes the earliest: if synpred3 fails while synpred4 and
        // synpred9 both hold, the result is 160. When all five fail the else gives 164, so this
        // case never reaches the error path.
        case 1:
        int LA27_2 = input.LA(1);
        int index27_2 = input.index();
        // rewind() returns to the most recent mark so every predicate in the chain starts from
        // that marked position; the index saved on the line above lets seek undo this move
        // afterwards.
        input.rewind();
        s = -1;
        // Each predicate call parses ahead speculatively, so the chain can parse the same tokens
        // up to five times before settling on a state.
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        // Restoring the saved index means the predicate chain leaves no trace on the stream
        // position, whichever state was chosen.
        input.seek(index27_2);
        // s is never negative here because the chain ends in an unconditional else, so this test
        // always passes.
        if(s >= 0)
            return s;
        break;

        // Unlike the other predicate states, this case tests only synpred3 then synpred10 and has
        // no else: if both fail, s stays -1, the case breaks, and the caller gets -1 while
        // backtracking or a NoViableAltException otherwise.
        case 2:
        int LA27_3 = input.LA(1);
        int index27_3 = input.index();
        input.rewind();
        s = -1;
        // synpred3 is tried first, so an input that satisfies both predicates goes to 159, never
        // to 165.
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred10_DateParser())
            s = 165;
        // The position is restored before the failure path too, so any exception is built with the
        // stream back at the decision point.
        input.seek(index27_3);
        // Apart from the token-type case, this is the one case in which the test can fail and
        // control reaches the break.
        if(s >= 0)
            return s;
        break;

        // The longest chain: six predicates in the order 3, 4, 5, 6, 8, 10, then 164. It is the
        // only case that can return 159, 151 and 165.
        case 3:
        int LA27_4 = input.LA(1);
        int index27_4 = input.index();
        input.rewind();
        s = -1;
        // synpred5 comes after synpred3 and synpred4, so 151 results only when both of those have
        // failed; an input that also satisfies synpred10 still gets 151 because the chain stops at
        // the first success.
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred5_DateParser())
            s = 151;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred10_DateParser())
            s = 165;
        else
            s = 164;
        input.seek(index27_4);
        if(s >= 0)
            return s;
        break;

        // Same predicate order as special state 1: 3, 4, 6, 8, 9, then 164. Because the else
        // always assigns, the s >= 0 test below always passes and the break is not reached.
        case 4:
        int LA27_5 = input.LA(1);
        int index27_5 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_5);
        if(s >= 0)
            return s;
        break;

        // Runs synpred3 first; if it holds the state is 159 and no further predicate is evaluated.
        // Reordering this chain changes which state wins whenever several predicates accept the
        // input.
        case 5:
        int LA27_6 = input.LA(1);
        int index27_6 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_6);
        if(s >= 0)
            return s;
        break;

        // Worked case: synpred3 false, synpred4 false, synpred6 true gives 161; synpred8 and
        // synpred9 are then never run.
        case 6:
        int LA27_7 = input.LA(1);
        int index27_7 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_7);
        if(s >= 0)
            return s;
        break;

        // At most five predicates run per call, each a speculative parse from the marked position,
        // so an input none of them accepts pays for all five before the else gives 164.
        case 7:
        int LA27_8 = input.LA(1);
        int index27_8 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_8);
        if(s >= 0)
            return s;
        break;

        // Chain 3, 4, 6, 8, 9 with fallback 164; the result depends only on the predicates, so
        // inputs with the same next token can still reach different states here.
        case 8:
        int LA27_9 = input.LA(1);
        int index27_9 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_9);
        if(s >= 0)
            return s;
        break;

        // Resolved as in special state 8: 159 for synpred3, 160 for synpred4, 161 for synpred6,
        // 162 for synpred8, 163 for synpred9, else 164.
        case 9:
        int LA27_10 = input.LA(1);
        int index27_10 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_10);
        if(s >= 0)
            return s;
        break;

        // Worked case: only synpred9 holds, so the four earlier checks fail and the state is 163;
        // if synpred9 also failed the result would be 164.
        case 10:
        int LA27_11 = input.LA(1);
        int index27_11 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_11);
        if(s >= 0)
            return s;
        break;

        // Same chain as special state 1; since 164 is the fallback, an input no predicate accepts
        // still yields a state here rather than an error.
        case 11:
        int LA27_12 = input.LA(1);
        int index27_12 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_12);
        if(s >= 0)
            return s;
        break;

        // Predicates 3, 4, 6, 8, 9 in that order with fallback 164; synpred8 is reached only after
        // synpred3, 4 and 6 have all failed.
        case 12:
        int LA27_13 = input.LA(1);
        int index27_13 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_13);
        if(s >= 0)
            return s;
        break;

        // Resolved like special state 1; the rewind before the chain makes every predicate start
        // from the same marked position rather than from where the DFA has got to.
        case 13:
        int LA27_14 = input.LA(1);
        int index27_14 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_14);
        if(s >= 0)
            return s;
        break;

        // Worked case: synpred3 true and synpred9 true gives 159, because the first success ends
        // the chain.
        case 14:
        int LA27_15 = input.LA(1);
        int index27_15 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_15);
        if(s >= 0)
            return s;
        break;

        // Standard five-predicate chain with fallback 164; afterwards seek returns the stream to
        // the index saved just before the rewind.
        case 15:
        int LA27_16 = input.LA(1);
        int index27_16 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_16);
        if(s >= 0)
            return s;
        break;

        // Same outcome table as special state 1; no path leaves s at -1, so this case never feeds
        // the error tail.
        case 16:
        int LA27_17 = input.LA(1);
        int index27_17 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_17);
        if(s >= 0)
            return s;
        break;

        // Chain 3, 4, 6, 8, 9 then 164; 162 results only when synpred8 holds while 3, 4 and 6
        // fail.
        case 17:
        int LA27_18 = input.LA(1);
        int index27_18 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_18);
        if(s >= 0)
            return s;
        break;

        // Identical to special state 17 in predicates and targets; only the local holding the
        // saved index differs.
        case 18:
        int LA27_19 = input.LA(1);
        int index27_19 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_19);
        if(s >= 0)
            return s;
        break;

        // Worked case: all five predicates fail, so the final else sets 164 and the case returns
        // it after restoring the position.
        case 19:
        int LA27_20 = input.LA(1);
        int index27_20 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_20);
        if(s >= 0)
            return s;
        break;

        // Tries predicates 3, 4, 6, 8, 9 in order; the numbers returned are state numbers the base
        // class continues with, so any new target added here must exist in the tables on
        // DateParser.
        case 20:
        int LA27_21 = input.LA(1);
        int index27_21 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_21);
        if(s >= 0)
            return s;
        break;

        // Same resolution as special state 20: the earliest successful predicate among 3, 4, 6, 8,
        // 9 decides, else 164.
        case 21:
        int LA27_22 = input.LA(1);
        int index27_22 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_22);
        if(s >= 0)
            return s;
        break;

        // Worked case: synpred4 true gives 160 even if synpred6 would also hold, since the else-if
        // chain stops at the first success.
        case 22:
        int LA27_23 = input.LA(1);
        int index27_23 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_23);
        if(s >= 0)
            return s;
        break;

        // Standard chain of five predicates with 164 as fallback; the number of speculative parses
        // depends on how far down the chain the first success lies.
        case 23:
        int LA27_24 = input.LA(1);
        int index27_24 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_24);
        if(s >= 0)
            return s;
        break;

        // Chain 3, 4, 6, 8, 9 with fallback 164; the saved index is restored whichever branch was
        // taken, including the fallback.
        case 24:
        int LA27_25 = input.LA(1);
        int index27_25 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_25);
        if(s >= 0)
            return s;
        break;

        // Worked case: synpred3, synpred4 and synpred6 fail and synpred8 holds, giving 162.
        case 25:
        int LA27_26 = input.LA(1);
        int index27_26 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_26);
        if(s >= 0)
            return s;
        break;

        // Resolved exactly like special state 25; reordering its predicates would change the
        // winner whenever more than one of them accepts the input.
        case 26:
        int LA27_27 = input.LA(1);
        int index27_27 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_27);
        if(s >= 0)
            return s;
        break;

        // Same five-predicate chain; at least one speculative parse runs, since synpred3 is always
        // evaluated first, and at most five.
        case 27:
        int LA27_28 = input.LA(1);
        int index27_28 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_28);
        if(s >= 0)
            return s;
        break;

        // Last state in this run to use the full 3, 4, 6, 8, 9 chain; the two states after it
        // leave out synpred9.
        case 28:
        int LA27_29 = input.LA(1);
        int index27_29 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_29);
        if(s >= 0)
            return s;
        break;

        // Chain without synpred9: order 3, 4, 6, 8, fallback 164, so 163 cannot come from this
        // state. It returns straight after the seek because every branch assigns a state.
        case 29:
        int LA27_30 = input.LA(1);
        int index27_30 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_30);
        // A direct return in place of the s >= 0 test; the result is never -1 here.
        return s;

        // Same four predicates as special state 29 with the same direct return; an input only
        // synpred9 would accept still ends at 164 because that predicate is not tested.
        case 30:
        int LA27_31 = input.LA(1);
        int index27_31 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_31);
        return s;

        // Does not consult synpred3; the order is 4, 5, 6, 7, 8, fallback 164. Worked case:
        // synpred4 fails and synpred5 holds, so the result is 151 and the remaining three
        // predicates are skipped.
        case 31:
        int LA27_32 = input.LA(1);
        int index27_32 = input.index();
        input.rewind();
        s = -1;
        // synpred7 sits between 6 and 8, so 166 wins over 162 whenever both 7 and 8 would hold.
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred5_DateParser())
            s = 151;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred7_DateParser())
            s = 166;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_32);
        if(s >= 0)
            return s;
        break;

        // Order 4, 5, 6, 8, 9, 11, fallback 164; 167 is chosen only if the five earlier predicates
        // all fail and synpred11 holds.
        case 32:
        int LA27_33 = input.LA(1);
        int index27_33 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred5_DateParser())
            s = 151;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
        if(parser.synpred11_DateParser())
            s = 167;
        else
            s = 164;
        input.seek(index27_33);
        if(s >= 0)
            return s;
        break;

        // Order 4, 6, 8, 11, fallback 164, returned directly; synpred11 can win here only after 4,
        // 6 and 8 all fail.
        case 33:
        int LA27_34 = input.LA(1);
        int index27_34 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred11_DateParser())
            s = 167;
        else
            s = 164;
        input.seek(index27_34);
        return s;

        // Three predicates, 4, 6, 8, then 164; the result is always one of 160, 161, 162 or 164.
        case 34:
        int LA27_35 = input.LA(1);
        int index27_35 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_35);
        return s;

        // Same three-predicate chain as special state 34, also with a direct return after the
        // seek.
        case 35:
        int LA27_36 = input.LA(1);
        int index27_36 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_36);
        return s;

        // Order 4, 6, 7, 8, fallback 164; synpred7 is tested before synpred8, so 166 outranks 162
        // when both hold.
        case 36:
        int LA27_37 = input.LA(1);
        int index27_37 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred7_DateParser())
            s = 166;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_37);
        if(s >= 0)
            return s;
        break;

        // Same chain as special state 36: 160, 161, 166 or 162 for the first predicate that
        // passes, else 164.
        case 37:
        int LA27_38 = input.LA(1);
        int index27_38 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred7_DateParser())
            s = 166;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_38);
        if(s >= 0)
            return s;
        break;

        // Worked case: synpred4 and synpred6 fail and synpred7 holds, so the result is 166 and
        // synpred8 is not run.
        case 38:
        int LA27_39 = input.LA(1);
        int index27_39 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred7_DateParser())
            s = 166;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_39);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 7, 8 like special state 36; synpred3 is never tried here, so 159 cannot
        // result.
        case 39:
        int LA27_40 = input.LA(1);
        int index27_40 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred7_DateParser())
            s = 166;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_40);
        if(s >= 0)
            return s;
        break;

        // Same four predicates and fallback as special state 39; the s >= 0 test always passes
        // because the else assigns.
        case 40:
        int LA27_41 = input.LA(1);
        int index27_41 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred7_DateParser())
            s = 166;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_41);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 7, 8 with fallback 164, as in each of special states 36 through 42.
        case 41:
        int LA27_42 = input.LA(1);
        int index27_42 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred7_DateParser())
            s = 166;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_42);
        if(s >= 0)
            return s;
        break;

        // Last state using the 4, 6, 7, 8 chain; if all four predicates fail the result is 164.
        case 42:
        int LA27_43 = input.LA(1);
        int index27_43 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred7_DateParser())
            s = 166;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_43);
        if(s >= 0)
            return s;
        break;

        // Tests only synpred4 and synpred8, giving 160 or 162, else 164, with a direct return.
        case 43:
        int LA27_44 = input.LA(1);
        int index27_44 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_44);
        return s;

        // Three-predicate chain 4, 6, 8 with fallback 164; special states 44 through 55 all
        // resolve this way.
        case 44:
        int LA27_45 = input.LA(1);
        int index27_45 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_45);
        return s;

        // Worked case: synpred4 fails and synpred6 holds, so the result is 161 and synpred8 is not
        // evaluated.
        case 45:
        int LA27_46 = input.LA(1);
        int index27_46 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_46);
        return s;

        // Same resolution as special state 44; it returns as soon as the position is restored.
        case 46:
        int LA27_47 = input.LA(1);
        int index27_47 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_47);
        return s;

        // At most three speculative parses run here; all three failing yields 164.
        case 47:
        int LA27_48 = input.LA(1);
        int index27_48 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_48);
        return s;

        // Chain 4, 6, 8; synpred8 is evaluated only after both earlier predicates fail.
        case 48:
        int LA27_49 = input.LA(1);
        int index27_49 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_49);
        return s;

        // Same as special state 48: the first of 4, 6, 8 to succeed decides, otherwise 164.
        case 49:
        int LA27_50 = input.LA(1);
        int index27_50 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_50);
        return s;

        // Worked case: only synpred8 holds, so the result is 162.
        case 50:
        int LA27_51 = input.LA(1);
        int index27_51 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_51);
        return s;

        // Resolved like special state 44; this state never reaches the error tail because every
        // branch assigns.
        case 51:
        int LA27_52 = input.LA(1);
        int index27_52 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_52);
        return s;

        // Chain 4, 6, 8 with 164 as the default and a direct return.
        case 52:
        int LA27_53 = input.LA(1);
        int index27_53 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_53);
        return s;

        // Same three predicates; if synpred4 holds the result is 160 whatever the others would
        // say.
        case 53:
        int LA27_54 = input.LA(1);
        int index27_54 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_54);
        return s;

        // Same resolution as special state 53, with its own local for the saved index.
        case 54:
        int LA27_55 = input.LA(1);
        int index27_55 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_55);
        return s;

        // Last of the 4, 6, 8 states; the states after it add synpred9 to the chain.
        case 55:
        int LA27_56 = input.LA(1);
        int index27_56 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_56);
        return s;

        // Order 4, 6, 8, 9, fallback 164; it uses the s >= 0 form, which always passes since every
        // branch assigns.
        case 56:
        int LA27_57 = input.LA(1);
        int index27_57 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_57);
        if(s >= 0)
            return s;
        break;

        // Only synpred4 and synpred8, as in special state 43; the result is 160, 162 or 164.
        case 57:
        int LA27_58 = input.LA(1);
        int index27_58 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_58);
        return s;

        // Order 4, 6, 8, 9, fallback 164. Worked case: synpred9 alone holds, so the result is 163.
        case 58:
        int LA27_59 = input.LA(1);
        int index27_59 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_59);
        if(s >= 0)
            return s;
        break;

        // Full chain 3, 4, 6, 8, 9 with fallback 164; unlike its immediate neighbours this state
        // can yield 159.
        case 59:
        int LA27_60 = input.LA(1);
        int index27_60 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_60);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 without synpred3; same possible targets as special state 58.
        case 60:
        int LA27_61 = input.LA(1);
        int index27_61 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_61);
        if(s >= 0)
            return s;
        break;

        // Full five-predicate chain starting with synpred3; 159 beats every other target when
        // synpred3 holds.
        case 61:
        int LA27_62 = input.LA(1);
        int index27_62 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_62);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 with 164 as default; synpred3 is not tried, so 159 cannot come from
        // here.
        case 62:
        int LA27_63 = input.LA(1);
        int index27_63 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_63);
        if(s >= 0)
            return s;
        break;

        // Five-predicate chain as in special state 61, with fallback 164.
        case 63:
        int LA27_64 = input.LA(1);
        int index27_64 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_64);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 with a direct return in place of the s >= 0 test; the two forms behave
        // the same because s is always assigned.
        case 64:
        int LA27_65 = input.LA(1);
        int index27_65 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_65);
        return s;

        // Full chain 3, 4, 6, 8, 9. Worked case: synpred3 fails and synpred4 holds, so the result
        // is 160.
        case 65:
        int LA27_66 = input.LA(1);
        int index27_66 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_66);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 returned directly, like special state 64.
        case 66:
        int LA27_67 = input.LA(1);
        int index27_67 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_67);
        return s;

        // Full chain starting at synpred3, default 164; the break after the test is never reached.
        case 67:
        int LA27_68 = input.LA(1);
        int index27_68 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_68);
        if(s >= 0)
            return s;
        break;

        // Four predicates 4, 6, 8, 9 with default 164, returned directly.
        case 68:
        int LA27_69 = input.LA(1);
        int index27_69 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_69);
        return s;

        // Full chain 3, 4, 6, 8, 9 with 164 as default.
        case 69:
        int LA27_70 = input.LA(1);
        int index27_70 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_70);
        if(s >= 0)
            return s;
        break;

        // Same as special state 68: 160, 161, 162 or 163 for the first passing predicate, else
        // 164.
        case 70:
        int LA27_71 = input.LA(1);
        int index27_71 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_71);
        return s;

        // Worked case: synpred3, 4, 6 and 8 fail and synpred9 holds, so the result is 163.
        case 71:
        int LA27_72 = input.LA(1);
        int index27_72 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_72);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 with a direct return; no path through it leaves s at -1.
        case 72:
        int LA27_73 = input.LA(1);
        int index27_73 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_73);
        return s;

        // Full chain with synpred3 first; if every predicate fails the result is 164.
        case 73:
        int LA27_74 = input.LA(1);
        int index27_74 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_74);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 returned directly; synpred3 is not part of it.
        case 74:
        int LA27_75 = input.LA(1);
        int index27_75 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_75);
        return s;

        // Same as special state 74; two consecutive states here both leave out synpred3.
        case 75:
        int LA27_76 = input.LA(1);
        int index27_76 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_76);
        return s;

        // Full five-predicate chain, default 164.
        case 76:
        int LA27_77 = input.LA(1);
        int index27_77 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_77);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 returned directly, like special state 75.
        case 77:
        int LA27_78 = input.LA(1);
        int index27_78 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_78);
        return s;

        // Full chain 3, 4, 6, 8, 9. Worked case: synpred3 holds, so 159 is returned and no other
        // predicate runs.
        case 78:
        int LA27_79 = input.LA(1);
        int index27_79 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_79);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 with default 164, returned straight after the seek.
        case 79:
        int LA27_80 = input.LA(1);
        int index27_80 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_80);
        return s;

        // Full five-predicate chain with the s >= 0 form, which always passes here.
        case 80:
        int LA27_81 = input.LA(1);
        int index27_81 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_81);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9, default 164, direct return.
        case 81:
        int LA27_82 = input.LA(1);
        int index27_82 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_82);
        return s;

        // Full chain starting with synpred3; results 159 to 163 for the first passing predicate,
        // or 164.
        case 82:
        int LA27_83 = input.LA(1);
        int index27_83 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_83);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 without synpred3; result 160, 161, 162, 163 or 164.
        case 83:
        int LA27_84 = input.LA(1);
        int index27_84 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_84);
        return s;

        // Full chain 3, 4, 6, 8, 9 with fallback 164.
        case 84:
        int LA27_85 = input.LA(1);
        int index27_85 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_85);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 with a direct return. Worked case: only synpred6 holds, giving 161.
        case 85:
        int LA27_86 = input.LA(1);
        int index27_86 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_86);
        return s;

        // Full five-predicate chain; synpred9 runs only when the four earlier predicates have
        // failed.
        case 86:
        int LA27_87 = input.LA(1);
        int index27_87 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_87);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 returned directly, default 164.
        case 87:
        int LA27_88 = input.LA(1);
        int index27_88 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_88);
        return s;

        // Full chain 3, 4, 6, 8, 9 with the s >= 0 form.
        case 88:
        int LA27_89 = input.LA(1);
        int index27_89 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_89);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9, default 164; returns after restoring the saved index.
        case 89:
        int LA27_90 = input.LA(1);
        int index27_90 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_90);
        return s;

        // Full five-predicate chain; worked case: synpred4 and synpred9 both hold, and synpred4
        // wins with 160.
        case 90:
        int LA27_91 = input.LA(1);
        int index27_91 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_91);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 with a direct return.
        case 91:
        int LA27_92 = input.LA(1);
        int index27_92 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_92);
        return s;

        // Full chain with synpred3 first and 164 as default.
        case 92:
        int LA27_93 = input.LA(1);
        int index27_93 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_93);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 returned directly; 159 cannot come from this state.
        case 93:
        int LA27_94 = input.LA(1);
        int index27_94 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_94);
        return s;

        // Full five-predicate chain with fallback 164.
        case 94:
        int LA27_95 = input.LA(1);
        int index27_95 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_95);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 with a direct return; the states after it use the full chain for a
        // longer stretch.
        case 95:
        int LA27_96 = input.LA(1);
        int index27_96 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_96);
        return s;

        // Full chain 3, 4, 6, 8, 9; special states 96 through 104 all use it.
        case 96:
        int LA27_97 = input.LA(1);
        int index27_97 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_97);
        if(s >= 0)
            return s;
        break;

        // Same full chain as special state 96, default 164.
        case 97:
        int LA27_98 = input.LA(1);
        int index27_98 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_98);
        if(s >= 0)
            return s;
        break;

        // Full chain; worked case: synpred3, 4 and 6 fail and synpred8 holds, so the result is
        // 162.
        case 98:
        int LA27_99 = input.LA(1);
        int index27_99 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_99);
        if(s >= 0)
            return s;
        break;

        // Same full chain with the s >= 0 form, which always passes.
        case 99:
        int LA27_100 = input.LA(1);
        int index27_100 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_100);
        if(s >= 0)
            return s;
        break;

        // Full chain 3, 4, 6, 8, 9 with fallback 164.
        case 100:
        int LA27_101 = input.LA(1);
        int index27_101 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_101);
        if(s >= 0)
            return s;
        break;

        // Same as special state 100; the first passing predicate decides.
        case 101:
        int LA27_102 = input.LA(1);
        int index27_102 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_102);
        if(s >= 0)
            return s;
        break;

        // Full five-predicate chain, default 164.
        case 102:
        int LA27_103 = input.LA(1);
        int index27_103 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_103);
        if(s >= 0)
            return s;
        break;

        // Full chain; when all five predicates fail, the else supplies 164 and the case returns
        // it.
        case 103:
        int LA27_104 = input.LA(1);
        int index27_104 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_104);
        if(s >= 0)
            return s;
        break;

        // Last of this run of full chains; the next state drops synpred3.
        case 104:
        int LA27_105 = input.LA(1);
        int index27_105 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_105);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9 with a direct return, default 164.
        case 105:
        int LA27_106 = input.LA(1);
        int index27_106 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_106);
        return s;

        // Full chain 3, 4, 6, 8, 9 once more; the states after it test only two predicates.
        case 106:
        int LA27_107 = input.LA(1);
        int index27_107 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred3_DateParser())
            s = 159;
        else
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_107);
        if(s >= 0)
            return s;
        break;

        // Only synpred4 and synpred8 are tested, giving 160, 162 or 164; special states 107
        // through 146 all resolve this way.
        case 107:
        int LA27_108 = input.LA(1);
        int index27_108 = input.index();
        input.rewind();
        s = -1;
        // synpred4 comes first, so 160 wins over 162 when both predicates hold.
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_108);
        return s;

        // Two predicates, 4 then 8, default 164, returned directly.
        case 108:
        int LA27_109 = input.LA(1);
        int index27_109 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_109);
        return s;

        // Worked case: synpred4 fails and synpred8 holds, so the result is 162.
        case 109:
        int LA27_110 = input.LA(1);
        int index27_110 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_110);
        return s;

        // Same two-predicate resolution as special state 107.
        case 110:
        int LA27_111 = input.LA(1);
        int index27_111 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_111);
        return s;

        // At most two speculative parses run here; if both fail the result is 164.
        case 111:
        int LA27_112 = input.LA(1);
        int index27_112 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_112);
        return s;

        // synpred4 then synpred8, fallback 164, with a direct return.
        case 112:
        int LA27_113 = input.LA(1);
        int index27_113 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_113);
        return s;

        // Worked case: both predicates fail, so the else gives 164.
        case 113:
        int LA27_114 = input.LA(1);
        int index27_114 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_114);
        return s;

        // Same as special state 107: 160, 162 or 164.
        case 114:
        int LA27_115 = input.LA(1);
        int index27_115 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_115);
        return s;

        // Two-predicate chain; synpred8 runs only when synpred4 fails.
        case 115:
        int LA27_116 = input.LA(1);
        int index27_116 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_116);
        return s;

        // Resolved as special state 115, returned right after the seek.
        case 116:
        int LA27_117 = input.LA(1);
        int index27_117 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_117);
        return s;

        // synpred4 then synpred8 with 164 as default.
        case 117:
        int LA27_118 = input.LA(1);
        int index27_118 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_118);
        return s;

        // Worked case: synpred4 holds, so 160 is returned and synpred8 is not evaluated.
        case 118:
        int LA27_119 = input.LA(1);
        int index27_119 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_119);
        return s;

        // Same two-predicate chain; this state can yield only 160, 162 or 164.
        case 119:
        int LA27_120 = input.LA(1);
        int index27_120 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_120);
        return s;

        // synpred4 then synpred8, default 164, direct return.
        case 120:
        int LA27_121 = input.LA(1);
        int index27_121 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_121);
        return s;

        // Same resolution as special state 120.
        case 121:
        int LA27_122 = input.LA(1);
        int index27_122 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_122);
        return s;

        // Two predicates tried in order 4, 8, fallback 164.
        case 122:
        int LA27_123 = input.LA(1);
        int index27_123 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_123);
        return s;

        // Worked case: synpred8 holds but synpred4 also holds, so the result is 160.
        case 123:
        int LA27_124 = input.LA(1);
        int index27_124 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_124);
        return s;

        // Same two-predicate chain, returned directly after the seek.
        case 124:
        int LA27_125 = input.LA(1);
        int index27_125 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_125);
        return s;

        // synpred4 then synpred8, default 164.
        case 125:
        int LA27_126 = input.LA(1);
        int index27_126 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_126);
        return s;

        // Same as special state 125; no path leaves s at -1.
        case 126:
        int LA27_127 = input.LA(1);
        int index27_127 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_127);
        return s;

        // Two-predicate resolution with fallback 164.
        case 127:
        int LA27_128 = input.LA(1);
        int index27_128 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_128);
        return s;

        // synpred4 first, then synpred8, else 164.
        case 128:
        int LA27_129 = input.LA(1);
        int index27_129 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_129);
        return s;

        // Same chain; the position is restored before the return in every branch.
        case 129:
        int LA27_130 = input.LA(1);
        int index27_130 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_130);
        return s;

        // Two predicates, default 164, direct return.
        case 130:
        int LA27_131 = input.LA(1);
        int index27_131 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_131);
        return s;

        // Worked case: neither predicate holds, so the result is 164.
        case 131:
        int LA27_132 = input.LA(1);
        int index27_132 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_132);
        return s;

        // Same resolution as special state 131.
        case 132:
        int LA27_133 = input.LA(1);
        int index27_133 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_133);
        return s;

        // synpred4 then synpred8 with default 164.
        case 133:
        int LA27_134 = input.LA(1);
        int index27_134 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_134);
        return s;

        // Same two-predicate chain.
        case 134:
        int LA27_135 = input.LA(1);
        int index27_135 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_135);
        return s;

        // Resolved like special state 107: 160, 162 or 164.
        case 135:
        int LA27_136 = input.LA(1);
        int index27_136 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_136);
        return s;

        // synpred4 then synpred8, fallback 164.
        case 136:
        int LA27_137 = input.LA(1);
        int index27_137 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_137);
        return s;

        // Same chain; synpred4 outranks synpred8.
        case 137:
        int LA27_138 = input.LA(1);
        int index27_138 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_138);
        return s;

        // Two predicates, direct return.
        case 138:
        int LA27_139 = input.LA(1);
        int index27_139 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_139);
        return s;

        // Same as special state 138.
        case 139:
        int LA27_140 = input.LA(1);
        int index27_140 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_140);
        return s;

        // synpred4 then synpred8, else 164.
        case 140:
        int LA27_141 = input.LA(1);
        int index27_141 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_141);
        return s;

        // Same two-predicate resolution.
        case 141:
        int LA27_142 = input.LA(1);
        int index27_142 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_142);
        return s;

        // Worked case: synpred4 fails and synpred8 holds, giving 162.
        case 142:
        int LA27_143 = input.LA(1);
        int index27_143 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_143);
        return s;

        // Same chain with default 164.
        case 143:
        int LA27_144 = input.LA(1);
        int index27_144 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_144);
        return s;

        // synpred4 then synpred8, fallback 164.
        case 144:
        int LA27_145 = input.LA(1);
        int index27_145 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_145);
        return s;

        // Same resolution as special state 144.
        case 145:
        int LA27_146 = input.LA(1);
        int index27_146 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_146);
        return s;

        // Last of the two-predicate states; the next four add synpred6 and synpred9.
        case 146:
        int LA27_147 = input.LA(1);
        int index27_147 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
            s = 164;
        input.seek(index27_147);
        return s;

        // Order 4, 6, 8, 9, fallback 164, using the s >= 0 form; special states 147 through 150
        // resolve this way.
        case 147:
        int LA27_148 = input.LA(1);
        int index27_148 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_148);
        if(s >= 0)
            return s;
        break;

        // Same four predicates as special state 147; the s >= 0 test always passes because the
        // else assigns.
        case 148:
        int LA27_149 = input.LA(1);
        int index27_149 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_149);
        if(s >= 0)
            return s;
        break;

        // Chain 4, 6, 8, 9. Worked case: synpred4 and synpred6 fail and synpred8 holds, so the
        // result is 162.
        case 149:
        int LA27_150 = input.LA(1);
        int index27_150 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_150);
        if(s >= 0)
            return s;
        break;

        // Last of the four-predicate states; the cases after it test synpred8 alone.
        case 150:
        int LA27_151 = input.LA(1);
        int index27_151 = input.index();
        input.rewind();
        s = -1;
        if(parser.synpred4_DateParser())
            s = 160;
        else
        if(parser.synpred6_DateParser())
            s = 161;
        else
        if(parser.synpred8_DateParser())
            s = 162;
        else
        if(parser.synpred9_DateParser())
            s = 163;
        else
            s = 164;
        input.seek(index27_151);
        if(s >= 0)
            return s;
        break;

        // From here the local suffix jumps from 151 to 153, so it no longer follows the case label
        // by one. Only synpred8 decides: 162 when it holds, 164 otherwise, so the state always
        // returns.
        case 151:
        int LA27_153 = input.LA(1);
        int index27_153 = input.index();
        input.rewind();
        // The negated ternary reads as synpred8 false gives 164 and true gives 162, the same
        // mapping as in the if/else chains.
        s = !parser.synpred8_DateParser() ? 164 : 162;
        input.seek(index27_153);
        return s;

        // Same single-predicate resolution as special state 151: 162 or 164.
        case 152:
        int LA27_154 = input.LA(1);
        int index27_154 = input.index();
        input.rewind();
        s = !parser.synpred8_DateParser() ? 164 : 162;
        input.seek(index27_154);
        return s;

        // Only synpred8 is tested; the result is 162 if it holds, else 164.
        case 153:
        int LA27_155 = input.LA(1);
        int index27_155 = input.index();
        input.rewind();
        s = !parser.synpred8_DateParser() ? 164 : 162;
        input.seek(index27_155);
        return s;

        // Same as special state 151; one speculative parse per call.
        case 154:
        int LA27_156 = input.LA(1);
        int index27_156 = input.index();
        input.rewind();
        s = !parser.synpred8_DateParser() ? 164 : 162;
        input.seek(index27_156);
        return s;

        // synpred8 alone decides between 162 and 164.
        case 155:
        int LA27_157 = input.LA(1);
        int index27_157 = input.index();
        input.rewind();
        s = !parser.synpred8_DateParser() ? 164 : 162;
        input.seek(index27_157);
        return s;

        // Same single-predicate state; the seek restores the position before returning.
        case 156:
        int LA27_158 = input.LA(1);
        int index27_158 = input.index();
        input.rewind();
        s = !parser.synpred8_DateParser() ? 164 : 162;
        input.seek(index27_158);
        return s;

        // Last special state: synpred8 gives 162, otherwise 164.
        case 157:
        int LA27_159 = input.LA(1);
        int index27_159 = input.index();
        input.rewind();
        s = !parser.synpred8_DateParser() ? 164 : 162;
        input.seek(index27_159);
        return s;
        }
        // Reached only from the token-type case or special state 2 when nothing matched; while the
        // parser is backtracking, returning -1 instead of throwing leaves the enclosing
        // speculative parse to count the prediction as failed.
        if(parser.getBacktrackingLevel() > 0) {
            return -1;
        }
        // The exception records the description, decision 27, the special-state index saved in _s
        // rather than the overwritten s, and the stream, which seek has already returned to the
        // decision position.
        NoViableAltException nvae = new NoViableAltException(getDescription(), 27, _s, input);
        // Reporting comes before the throw, so the debug listener sees each failure raised outside
        // backtracking.
        error(nvae);
        throw nvae;
    }

    /**
     * Typed as DateParser so the synpred methods and getDebugListener can be called; set once in
     * the constructor and shared by every special state.
     */
    final DateParser parser;
}
