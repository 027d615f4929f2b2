/*
 * Stand-in for the family module's role-list "select text" cell bean: dortetro/SelectTextClickListener
 * only carries it to SelectTextViewHolder.
 */
package com.calverex.smart.family.main.view.adapter.role.cell;

public class SelectTextBean {
}
