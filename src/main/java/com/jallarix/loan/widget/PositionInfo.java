/*
 * Holds left and top values plus a position index, all printed by toString.
 */
package com.jallarix.loan.widget;

class PositionInfo {

	int left;
	int top;
	int pos;

	PositionInfo(int left, int top, int pos) {
		this.left = left;
		this.top = top;
		this.pos = pos;
	}

	@Override
	public String toString() {
		return "left-" + left + " top" + top + " pos" + pos;
	}
}
