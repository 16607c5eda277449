/*
 * Holds the conjunction rule's tree; getTree returns the tree field, which is null unless
 * assigned.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.ParserRuleReturnScope;

public class conjunction_return extends ParserRuleReturnScope {
	Object tree;
	@Override
	public Object getTree() { return tree; }
};
