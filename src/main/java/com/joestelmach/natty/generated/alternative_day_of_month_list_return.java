/*
 * Holds the alternative_day_of_month_list rule's tree; getTree returns the tree field, which is
 * null unless assigned.
 */
package com.joestelmach.natty.generated;

import org.antlr.runtime.ParserRuleReturnScope;

public class alternative_day_of_month_list_return extends ParserRuleReturnScope {
	Object tree;
	@Override
	public Object getTree() { return tree; }
};
