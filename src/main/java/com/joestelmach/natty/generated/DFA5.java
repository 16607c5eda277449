/*
 * Resolves parsing decision 5 of DateParser, the choice given by getDescription, as an ANTLR 3
 * runtime DFA. The constructor points the inherited tables at static arrays held by DateParser, so
 * the base class's table-driven prediction does most of the work. For states flagged as special,
 * it calls specialStateTransition. That method picks the next state from the current token type
 * and, for many tokens, from the result of the parser's syntactic predicate synpred2_DateParser.
 * Failures go to the parser's debug listener and are raised as NoViableAltException, except while
 * the parser is backtracking.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.TokenStream;

/**
 * Keeps no state of its own beyond the parser reference. The table arrays are assigned by
 * reference, so every instance shares DateParser's static arrays, and changing them through one
 * object changes them for all.
 */
class DFA5 extends DFA {
  /**
   * Needed by specialStateTransition for synpred2_DateParser and getBacktrackingLevel, and by
   * error for getDebugListener.
   */
  final DateParser parser;

  /**
   * Both arguments are stored without checks. The parser is used by every special-state evaluation
   * and error report, and the recognizer is used by the inherited DFA code.
   */
  public DFA5(DateParser parser, BaseRecognizer recognizer)
  {
    super();
    this.parser = parser;
    this.recognizer = recognizer;
    // Must match the decision number 5 passed to NoViableAltException in specialStateTransition;
    // keep the two in step if either changes.
    this.decisionNumber = 5;
    // The eot, eof, min, max, accept, special and transition arrays are parallel tables indexed by
    // DFA state, and the base class reads them together. All of them must come from the same DFA5_
    // set, or prediction would move to wrong or out-of-range states.
    this.eot = DateParser.DFA5_eot;
    this.eof = DateParser.DFA5_eof;
    this.min = DateParser.DFA5_min;
    this.max = DateParser.DFA5_max;
    this.accept = DateParser.DFA5_accept;
    // Maps a DFA state to a case number of specialStateTransition. Its entries must stay within 0
    // to 28, the cases the switch handles. Any other value falls straight through the switch to
    // the failure path.
    this.special = DateParser.DFA5_special;
    this.transition = DateParser.DFA5_transition;
  }
  /**
   * Used as the message of the NoViableAltException thrown below. The alternatives are a date,
   * tried under a syntactic predicate and optionally followed by a separator and an explicit time,
   * or an explicit time optionally followed by a separator and a date.
   */
  public String getDescription() {
    return "67:5: ( ( date )=> date ( date_time_separator explicit_time )? | explicit_time ( time_date_separator date )? )";
  }
  /**
   * Only reports the exception to the debug listener and does not throw, which is why
   * specialStateTransition throws right after calling it.
   */
  public void error(NoViableAltException nvae) {
    parser.getDebugListener().recognitionException(nvae);
  }
  /**
   * Called by the inherited prediction code when the current state is marked special. Here s is
   * the special-state number, not the DFA state. Returns the next DFA state, or -1 while
   * backtracking. Each case saves the stream position and rewinds so that synpred2_DateParser runs
   * its trial parse from the start of the decision. It then seeks back, so the stream is left
   * where the DFA stood.
   */
  public int specialStateTransition(int s, IntStream _input) throws NoViableAltException {
    // The cast assumes the DFA is driven by a parser over a token stream, where LA yields token
    // types.
    TokenStream input = (TokenStream)_input;
    // Keeps the incoming special-state number, because s is reused for the result and set to -1,
    // while the exception must report the state that failed.
    int _s = s;
    switch ( s ) {
                // Special state 0 is the only case that tests the token type, and the only one
                // that can reach the failure path. Branches are tried in order. A
                // predicate-guarded branch whose predicate fails does not end the search, so later
                // branches are still tested.
                case 0 : 
                    // Read before the rewind, so this is the token at the DFA's current position,
                    // not at the decision's start where the predicate will parse.
                    int LA5_1 = input.LA(1);

                     
                    // Saved so the seek after the branches can undo the rewind.
                    int index5_1 = input.index();
                    // Returns the stream to the most recent mark, the one taken when prediction
                    // began. Without it, the predicate would parse from the current position
                    // instead of the decision's start.
                    input.rewind();
                    // Stays -1 only if every branch below fails, which signals that no state was
                    // chosen.
                    s = -1;
                    // Branches without a predicate move on the token type alone. These cover types
                    // 33, 37, 44 to 48, 56 to 89, 218 and 227; every other tested type also needs
                    // synpred2_DateParser to succeed. For example, 227 goes to state 1 without
                    // calling the predicate, and 45 goes to state 150. Type 229 goes to state 2
                    // only when the predicate succeeds.
                    if ( (LA5_1==227) ) {s = 1;}

                    else if ( (LA5_1==229) && (parser.synpred2_DateParser())) {s = 2;}

                    else if ( (LA5_1==230) && (parser.synpred2_DateParser())) {s = 3;}

                    else if ( (LA5_1==39) && (parser.synpred2_DateParser())) {s = 4;}

                    else if ( (LA5_1==231) && (parser.synpred2_DateParser())) {s = 5;}

                    else if ( (LA5_1==232) && (parser.synpred2_DateParser())) {s = 6;}

                    else if ( (LA5_1==218) ) {s = 7;}

                    else if ( (LA5_1==166) && (parser.synpred2_DateParser())) {s = 8;}

                    else if ( (LA5_1==167) && (parser.synpred2_DateParser())) {s = 9;}

                    else if ( (LA5_1==168) && (parser.synpred2_DateParser())) {s = 10;}

                    else if ( (LA5_1==169) && (parser.synpred2_DateParser())) {s = 11;}

                    else if ( (LA5_1==170) && (parser.synpred2_DateParser())) {s = 12;}

                    else if ( (LA5_1==171) && (parser.synpred2_DateParser())) {s = 13;}

                    else if ( (LA5_1==172) && (parser.synpred2_DateParser())) {s = 14;}

                    else if ( (LA5_1==173) && (parser.synpred2_DateParser())) {s = 15;}

                    else if ( (LA5_1==174) && (parser.synpred2_DateParser())) {s = 16;}

                    else if ( (LA5_1==175) && (parser.synpred2_DateParser())) {s = 17;}

                    else if ( (LA5_1==176) && (parser.synpred2_DateParser())) {s = 18;}

                    else if ( (LA5_1==177) && (parser.synpred2_DateParser())) {s = 19;}

                    else if ( (LA5_1==178) && (parser.synpred2_DateParser())) {s = 20;}

                    else if ( (LA5_1==179) && (parser.synpred2_DateParser())) {s = 21;}

                    else if ( (LA5_1==180) && (parser.synpred2_DateParser())) {s = 22;}

                    else if ( (LA5_1==181) && (parser.synpred2_DateParser())) {s = 23;}

                    else if ( (LA5_1==182) && (parser.synpred2_DateParser())) {s = 24;}

                    else if ( (LA5_1==183) && (parser.synpred2_DateParser())) {s = 25;}

                    else if ( (LA5_1==184) && (parser.synpred2_DateParser())) {s = 26;}

                    else if ( (LA5_1==185) && (parser.synpred2_DateParser())) {s = 27;}

                    else if ( (LA5_1==186) && (parser.synpred2_DateParser())) {s = 28;}

                    else if ( (LA5_1==76) ) {s = 29;}

                    else if ( (LA5_1==67) ) {s = 30;}

                    else if ( (LA5_1==79) ) {s = 31;}

                    else if ( (LA5_1==90) && (parser.synpred2_DateParser())) {s = 32;}

                    else if ( ((LA5_1 >= 98 && LA5_1 <= 125)) && (parser.synpred2_DateParser())) {s = 33;}

                    else if ( ((LA5_1 >= 126 && LA5_1 <= 165)) && (parser.synpred2_DateParser())) {s = 34;}

                    else if ( (LA5_1==17) && (parser.synpred2_DateParser())) {s = 35;}

                    else if ( (LA5_1==18) && (parser.synpred2_DateParser())) {s = 36;}

                    else if ( (LA5_1==19) && (parser.synpred2_DateParser())) {s = 37;}

                    else if ( (LA5_1==20) && (parser.synpred2_DateParser())) {s = 38;}

                    else if ( (LA5_1==21) && (parser.synpred2_DateParser())) {s = 39;}

                    else if ( (LA5_1==22) && (parser.synpred2_DateParser())) {s = 40;}

                    else if ( (LA5_1==23) && (parser.synpred2_DateParser())) {s = 41;}

                    else if ( (LA5_1==56) ) {s = 42;}

                    else if ( (LA5_1==5) && (parser.synpred2_DateParser())) {s = 43;}

                    else if ( (LA5_1==6) && (parser.synpred2_DateParser())) {s = 44;}

                    else if ( (LA5_1==7) && (parser.synpred2_DateParser())) {s = 45;}

                    else if ( (LA5_1==8) && (parser.synpred2_DateParser())) {s = 46;}

                    else if ( (LA5_1==9) && (parser.synpred2_DateParser())) {s = 47;}

                    else if ( (LA5_1==10) && (parser.synpred2_DateParser())) {s = 48;}

                    else if ( (LA5_1==11) && (parser.synpred2_DateParser())) {s = 49;}

                    else if ( (LA5_1==12) && (parser.synpred2_DateParser())) {s = 50;}

                    else if ( (LA5_1==13) && (parser.synpred2_DateParser())) {s = 51;}

                    else if ( (LA5_1==14) && (parser.synpred2_DateParser())) {s = 52;}

                    else if ( (LA5_1==15) && (parser.synpred2_DateParser())) {s = 53;}

                    else if ( (LA5_1==16) && (parser.synpred2_DateParser())) {s = 54;}

                    else if ( (LA5_1==220) && (parser.synpred2_DateParser())) {s = 55;}

                    else if ( (LA5_1==213) && (parser.synpred2_DateParser())) {s = 56;}

                    else if ( (LA5_1==187) && (parser.synpred2_DateParser())) {s = 57;}

                    else if ( (LA5_1==68) ) {s = 58;}

                    else if ( (LA5_1==188) && (parser.synpred2_DateParser())) {s = 59;}

                    else if ( (LA5_1==69) ) {s = 60;}

                    else if ( (LA5_1==189) && (parser.synpred2_DateParser())) {s = 61;}

                    else if ( (LA5_1==70) ) {s = 62;}

                    else if ( (LA5_1==190) && (parser.synpred2_DateParser())) {s = 63;}

                    else if ( (LA5_1==71) ) {s = 64;}

                    else if ( (LA5_1==191) && (parser.synpred2_DateParser())) {s = 65;}

                    else if ( (LA5_1==72) ) {s = 66;}

                    else if ( (LA5_1==192) && (parser.synpred2_DateParser())) {s = 67;}

                    else if ( (LA5_1==73) ) {s = 68;}

                    else if ( (LA5_1==193) && (parser.synpred2_DateParser())) {s = 69;}

                    else if ( (LA5_1==74) ) {s = 70;}

                    else if ( (LA5_1==194) && (parser.synpred2_DateParser())) {s = 71;}

                    else if ( (LA5_1==75) ) {s = 72;}

                    else if ( (LA5_1==195) && (parser.synpred2_DateParser())) {s = 73;}

                    else if ( (LA5_1==196) && (parser.synpred2_DateParser())) {s = 74;}

                    else if ( (LA5_1==77) ) {s = 75;}

                    else if ( (LA5_1==197) && (parser.synpred2_DateParser())) {s = 76;}

                    else if ( (LA5_1==78) ) {s = 77;}

                    else if ( (LA5_1==198) && (parser.synpred2_DateParser())) {s = 78;}

                    else if ( ((LA5_1 >= 57 && LA5_1 <= 65)) ) {s = 79;}

                    else if ( (LA5_1==199) && (parser.synpred2_DateParser())) {s = 80;}

                    else if ( (LA5_1==80) ) {s = 81;}

                    else if ( (LA5_1==200) && (parser.synpred2_DateParser())) {s = 82;}

                    else if ( (LA5_1==81) ) {s = 83;}

                    else if ( (LA5_1==201) && (parser.synpred2_DateParser())) {s = 84;}

                    else if ( (LA5_1==82) ) {s = 85;}

                    else if ( (LA5_1==202) && (parser.synpred2_DateParser())) {s = 86;}

                    else if ( (LA5_1==83) ) {s = 87;}

                    else if ( (LA5_1==203) && (parser.synpred2_DateParser())) {s = 88;}

                    else if ( (LA5_1==84) ) {s = 89;}

                    else if ( (LA5_1==204) && (parser.synpred2_DateParser())) {s = 90;}

                    else if ( (LA5_1==85) ) {s = 91;}

                    else if ( (LA5_1==205) && (parser.synpred2_DateParser())) {s = 92;}

                    else if ( (LA5_1==86) ) {s = 93;}

                    else if ( (LA5_1==206) && (parser.synpred2_DateParser())) {s = 94;}

                    else if ( (LA5_1==87) ) {s = 95;}

                    else if ( (LA5_1==88) ) {s = 96;}

                    else if ( (LA5_1==89) ) {s = 97;}

                    else if ( (LA5_1==91) && (parser.synpred2_DateParser())) {s = 98;}

                    else if ( (LA5_1==92) && (parser.synpred2_DateParser())) {s = 99;}

                    else if ( (LA5_1==93) && (parser.synpred2_DateParser())) {s = 100;}

                    else if ( (LA5_1==94) && (parser.synpred2_DateParser())) {s = 101;}

                    else if ( (LA5_1==95) && (parser.synpred2_DateParser())) {s = 102;}

                    else if ( (LA5_1==96) && (parser.synpred2_DateParser())) {s = 103;}

                    else if ( (LA5_1==207) && (parser.synpred2_DateParser())) {s = 104;}

                    else if ( (LA5_1==97) && (parser.synpred2_DateParser())) {s = 105;}

                    else if ( (LA5_1==26) && (parser.synpred2_DateParser())) {s = 106;}

                    else if ( (LA5_1==27) && (parser.synpred2_DateParser())) {s = 107;}

                    else if ( (LA5_1==28) && (parser.synpred2_DateParser())) {s = 108;}

                    else if ( (LA5_1==30) && (parser.synpred2_DateParser())) {s = 109;}

                    else if ( (LA5_1==31) && (parser.synpred2_DateParser())) {s = 110;}

                    else if ( (LA5_1==234) && (parser.synpred2_DateParser())) {s = 111;}

                    else if ( (LA5_1==32) && (parser.synpred2_DateParser())) {s = 112;}

                    else if ( (LA5_1==34) && (parser.synpred2_DateParser())) {s = 113;}

                    else if ( (LA5_1==243) && (parser.synpred2_DateParser())) {s = 114;}

                    else if ( (LA5_1==244) && (parser.synpred2_DateParser())) {s = 115;}

                    else if ( (LA5_1==245) && (parser.synpred2_DateParser())) {s = 116;}

                    else if ( (LA5_1==246) && (parser.synpred2_DateParser())) {s = 117;}

                    else if ( (LA5_1==247) && (parser.synpred2_DateParser())) {s = 118;}

                    else if ( (LA5_1==248) && (parser.synpred2_DateParser())) {s = 119;}

                    else if ( (LA5_1==249) && (parser.synpred2_DateParser())) {s = 120;}

                    else if ( (LA5_1==250) && (parser.synpred2_DateParser())) {s = 121;}

                    else if ( (LA5_1==253) && (parser.synpred2_DateParser())) {s = 122;}

                    else if ( (LA5_1==254) && (parser.synpred2_DateParser())) {s = 123;}

                    else if ( (LA5_1==255) && (parser.synpred2_DateParser())) {s = 124;}

                    else if ( (LA5_1==256) && (parser.synpred2_DateParser())) {s = 125;}

                    else if ( (LA5_1==257) && (parser.synpred2_DateParser())) {s = 126;}

                    else if ( (LA5_1==258) && (parser.synpred2_DateParser())) {s = 127;}

                    else if ( (LA5_1==259) && (parser.synpred2_DateParser())) {s = 128;}

                    else if ( (LA5_1==260) && (parser.synpred2_DateParser())) {s = 129;}

                    else if ( (LA5_1==261) && (parser.synpred2_DateParser())) {s = 130;}

                    else if ( (LA5_1==262) && (parser.synpred2_DateParser())) {s = 131;}

                    else if ( (LA5_1==264) && (parser.synpred2_DateParser())) {s = 132;}

                    else if ( (LA5_1==265) && (parser.synpred2_DateParser())) {s = 133;}

                    else if ( (LA5_1==267) && (parser.synpred2_DateParser())) {s = 134;}

                    else if ( (LA5_1==208) && (parser.synpred2_DateParser())) {s = 135;}

                    else if ( (LA5_1==268) && (parser.synpred2_DateParser())) {s = 136;}

                    else if ( (LA5_1==269) && (parser.synpred2_DateParser())) {s = 137;}

                    else if ( (LA5_1==270) && (parser.synpred2_DateParser())) {s = 138;}

                    else if ( (LA5_1==271) && (parser.synpred2_DateParser())) {s = 139;}

                    else if ( (LA5_1==272) && (parser.synpred2_DateParser())) {s = 140;}

                    else if ( (LA5_1==273) && (parser.synpred2_DateParser())) {s = 141;}

                    else if ( (LA5_1==276) && (parser.synpred2_DateParser())) {s = 142;}

                    else if ( (LA5_1==277) && (parser.synpred2_DateParser())) {s = 143;}

                    else if ( (LA5_1==274) && (parser.synpred2_DateParser())) {s = 144;}

                    else if ( (LA5_1==275) && (parser.synpred2_DateParser())) {s = 145;}

                    else if ( (LA5_1==37) ) {s = 146;}

                    else if ( (LA5_1==237) && (parser.synpred2_DateParser())) {s = 147;}

                    else if ( (LA5_1==238) && (parser.synpred2_DateParser())) {s = 148;}

                    else if ( (LA5_1==239) && (parser.synpred2_DateParser())) {s = 149;}

                    else if ( (LA5_1==33) || ((LA5_1 >= 44 && LA5_1 <= 48)) || (LA5_1==66) ) {s = 150;}

                     
                    // Runs on both outcomes, so the tokens consumed by any trial parse are given
                    // back before a state is returned or the error is raised.
                    input.seek(index5_1);
                    // Example: type 100 lies in the range 98 to 125 and goes to state 33 if the
                    // predicate succeeds. If it fails, no later branch tests 100, so s stays -1
                    // and the break leads to the failure path after the switch.
                    if ( s>=0 ) return s;
                    // Reached only when no branch in special state 0 matched.
                    break;
                // Special states 1 to 28 share one shape. The choice rests on the predicate alone:
                // 149 if synpred2_DateParser succeeds, 150 otherwise.
                case 1 : 
                    int LA5_149 = input.LA(1);

                     
                    // Same save, rewind, predicate and seek order as special state 0, for the same
                    // reason.
                    int index5_149 = input.index();
                    input.rewind();
                    s = -1;
                    // The second branch is unconditional, so these cases never leave s at -1. They
                    // always return 149 or 150 and never throw.
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    // Comes after the predicate ran, so whatever tokens the trial parse consumed
                    // are given back before the state is returned.
                    input.seek(index5_149);
                    if ( s>=0 ) return s;
                    break;
                case 2 : 
                    int LA5_2 = input.LA(1);

                     
                    int index5_2 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_2);
                    if ( s>=0 ) return s;
                    break;
                case 3 : 
                    int LA5_3 = input.LA(1);

                     
                    int index5_3 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_3);
                    if ( s>=0 ) return s;
                    break;
                case 4 : 
                    int LA5_4 = input.LA(1);

                     
                    int index5_4 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_4);
                    if ( s>=0 ) return s;
                    break;
                case 5 : 
                    int LA5_5 = input.LA(1);

                     
                    int index5_5 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_5);
                    if ( s>=0 ) return s;
                    break;
                case 6 : 
                    int LA5_6 = input.LA(1);

                     
                    int index5_6 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_6);
                    if ( s>=0 ) return s;
                    break;
                case 7 : 
                    int LA5_7 = input.LA(1);

                     
                    int index5_7 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_7);
                    if ( s>=0 ) return s;
                    break;
                case 8 : 
                    int LA5_8 = input.LA(1);

                     
                    int index5_8 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_8);
                    if ( s>=0 ) return s;
                    break;
                case 9 : 
                    int LA5_9 = input.LA(1);

                     
                    int index5_9 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_9);
                    if ( s>=0 ) return s;
                    break;
                case 10 : 
                    int LA5_10 = input.LA(1);

                     
                    int index5_10 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_10);
                    if ( s>=0 ) return s;
                    break;
                case 11 : 
                    int LA5_11 = input.LA(1);

                     
                    int index5_11 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_11);
                    if ( s>=0 ) return s;
                    break;
                case 12 : 
                    int LA5_12 = input.LA(1);

                     
                    int index5_12 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_12);
                    if ( s>=0 ) return s;
                    break;
                case 13 : 
                    int LA5_13 = input.LA(1);

                     
                    int index5_13 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_13);
                    if ( s>=0 ) return s;
                    break;
                case 14 : 
                    int LA5_14 = input.LA(1);

                     
                    int index5_14 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_14);
                    if ( s>=0 ) return s;
                    break;
                case 15 : 
                    int LA5_15 = input.LA(1);

                     
                    int index5_15 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_15);
                    if ( s>=0 ) return s;
                    break;
                case 16 : 
                    int LA5_16 = input.LA(1);

                     
                    int index5_16 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_16);
                    if ( s>=0 ) return s;
                    break;
                case 17 : 
                    int LA5_17 = input.LA(1);

                     
                    int index5_17 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_17);
                    if ( s>=0 ) return s;
                    break;
                case 18 : 
                    int LA5_18 = input.LA(1);

                     
                    int index5_18 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_18);
                    if ( s>=0 ) return s;
                    break;
                case 19 : 
                    int LA5_19 = input.LA(1);

                     
                    int index5_19 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_19);
                    if ( s>=0 ) return s;
                    break;
                case 20 : 
                    int LA5_20 = input.LA(1);

                     
                    int index5_20 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_20);
                    if ( s>=0 ) return s;
                    break;
                case 21 : 
                    int LA5_21 = input.LA(1);

                     
                    int index5_21 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_21);
                    if ( s>=0 ) return s;
                    break;
                case 22 : 
                    int LA5_22 = input.LA(1);

                     
                    int index5_22 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_22);
                    if ( s>=0 ) return s;
                    break;
                case 23 : 
                    int LA5_23 = input.LA(1);

                     
                    int index5_23 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_23);
                    if ( s>=0 ) return s;
                    break;
                case 24 : 
                    int LA5_24 = input.LA(1);

                     
                    int index5_24 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_24);
                    if ( s>=0 ) return s;
                    break;
                case 25 : 
                    int LA5_25 = input.LA(1);

                     
                    int index5_25 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_25);
                    if ( s>=0 ) return s;
                    break;
                case 26 : 
                    int LA5_26 = input.LA(1);

                     
                    int index5_26 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_26);
                    if ( s>=0 ) return s;
                    break;
                case 27 : 
                    int LA5_27 = input.LA(1);

                     
                    int index5_27 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_27);
                    if ( s>=0 ) return s;
                    break;
                // Highest case handled; a special entry above 28 would skip the switch and go to
                // the failure path.
                case 28 : 
                    int LA5_28 = input.LA(1);

                     
                    int index5_28 = input.index();
                    input.rewind();
                    s = -1;
                    if ( (parser.synpred2_DateParser()) ) {s = 149;}

                    else if ( (true) ) {s = 150;}

                     
                    input.seek(index5_28);
                    if ( s>=0 ) return s;
                    break;
    }
    // While the parser is backtracking, for instance during a syntactic predicate, failure is
    // signalled by returning -1 instead of throwing, so the trial parse can fail without an
    // exception.
    if (parser.getBacktrackingLevel()>0) return -1;
    // Built from the description, decision 5 and the saved special-state number _s, not the -1 now
    // held in s.
    NoViableAltException nvae =
        new NoViableAltException(getDescription(), 5, _s, input);
    // The listener is told before the throw, since error itself does not throw.
    error(nvae);
    throw nvae;
  }
}
