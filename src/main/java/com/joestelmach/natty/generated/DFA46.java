/*
 * Predicts ANTLR decision 46 of the date parser, choosing whether the optional relaxed_day_of_week
 * is entered; the inherited DFA prediction walks the tables loaded here.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;
import org.antlr.runtime.NoViableAltException;

class DFA46 extends DFA {

    public DFA46(DateParser parser, BaseRecognizer recognizer) {
        this.parser = parser;
        this.recognizer = recognizer;
        decisionNumber = 46;
        // All seven tables come from the parser's static arrays for this same decision, since they
        // index into each other.
        eot = DateParser.DFA46_eot;
        eof = DateParser.DFA46_eof;
        min = DateParser.DFA46_min;
        max = DateParser.DFA46_max;
        accept = DateParser.DFA46_accept;
        special = DateParser.DFA46_special;
        transition = DateParser.DFA46_transition;
    }

    @Override
    public String getDescription() {
        return "259:9: ( relaxed_day_of_week )?";
    }

    @Override
    public void error(NoViableAltException nvae) {
        // A failed prediction is reported to the parser's debug listener.
        parser.getDebugListener().recognitionException(nvae);
    }

    private final DateParser parser;
    
}
