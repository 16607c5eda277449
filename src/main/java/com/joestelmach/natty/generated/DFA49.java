/*
 * Predicts ANTLR decision 49 of the date parser, choosing whether the optional relaxed_day_of_week
 * is entered; the inherited DFA prediction walks the tables loaded here.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA49 extends DFA {

    public DFA49(DateParser parser, BaseRecognizer recognizer) {
        this.parser = parser;
        this.recognizer = recognizer;
        decisionNumber = 49;
        // All seven tables come from the parser's static arrays for this same decision, since they
        // index into each other.
        eot = DateParser.DFA49_eot;
        eof = DateParser.DFA49_eof;
        min = DateParser.DFA49_min;
        max = DateParser.DFA49_max;
        accept = DateParser.DFA49_accept;
        special = DateParser.DFA49_special;
        transition = DateParser.DFA49_transition;
    }

    @Override
    public String getDescription() {
        return "263:9: ( relaxed_day_of_week )?";
    }

    @Override
    public void error(NoViableAltException nvae) {
        // A failed prediction is reported to the parser's debug listener.
        parser.getDebugListener().recognitionException(nvae);
    }

    private final DateParser parser;
    
}
