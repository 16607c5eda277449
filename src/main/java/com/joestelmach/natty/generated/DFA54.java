/*
 * Supplies decision 54 of DateParser, an optional relaxed year prefix and year, to ANTLR 3
 * prediction from DateParser's static DFA54_ tables. It adds no special-state logic and reports
 * failures to the parser's debug listener.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA54 extends DFA {
  final DateParser parser;

  public DFA54(DateParser parser, BaseRecognizer recognizer)
  {
    super();
    this.parser = parser;
    this.recognizer = recognizer;
    this.decisionNumber = 54;
    this.eot = DateParser.DFA54_eot;
    this.eof = DateParser.DFA54_eof;
    this.min = DateParser.DFA54_min;
    this.max = DateParser.DFA54_max;
    this.accept = DateParser.DFA54_accept;
    this.special = DateParser.DFA54_special;
    this.transition = DateParser.DFA54_transition;
  }
  public String getDescription() {
    return "267:84: ( relaxed_year_prefix relaxed_year )?";
  }
  /**
   * Reports only; it does not throw.
   */
  public void error(NoViableAltException nvae) {
    parser.getDebugListener().recognitionException(nvae);
  }
}
