/*
 * Evaluates infix arithmetic with + - * / and parentheses. toPostfix converts the expression by
 * the shunting-yard method, collecting numbers and operators in outputStack while operatorStack
 * holds pending operators. evaluate then reverses outputStack so that its bottom comes out first,
 * and reduces it on a value stack, doing each operation through DecimalMath on string operands.
 */
package com.jallarix.loan.util;

import java.util.Collections;
import java.util.Stack;

public class ExpressionEvaluator {

    // Holds all the elements of the final postfix expression equation
    private Stack<String> outputStack = new Stack<String>();
    private Stack<Character> operatorStack = new Stack<Character>();

    // indexed by operator char - 40: ( ) * + , - . /
    private int[] priorities = new int[]{0, 3, 2, 1, -1, 1, 0, 2};

    /**
     * num2Str is the left operand and num1Str the right one, so "8-2" computes 8 - 2. An operator
     * not handled by the switch yields "".
     */
    private String applyOperator(String num2Str, String num1Str, char operator) {
        String retVal = "";

        switch (operator) {
            case '+':
                retVal = String.valueOf(DecimalMath.add(num2Str, num1Str));
                break;
            case '-':
                retVal = String.valueOf(DecimalMath.subtract(num2Str, num1Str));
                break;
            case '*':
                retVal = String.valueOf(DecimalMath.multiply(num2Str, num1Str));
                break;
            case '/':
                retVal = String.valueOf(DecimalMath.divide(num2Str, num1Str));
                break;
        }
        return retVal;
    }

    /**
     * 检查一个字符是否是操作符
     */
    private boolean isOperator(char ch) {
        return (ch == '+' || ch == '-' || ch == '*' || ch == '/' || ch == '(' || ch == ')');
    }

    //将接收到的表达式转换为后缀形式放置于输出栈
    private void toPostfix(String expression) {
        // ',' marks the bottom of operatorStack; the loops stop at it instead of testing for an
        // empty stack.
        operatorStack.push(',');

        int startIndex = 0;
        int destIndex = 0;
        char exp[] = expression.toCharArray();
        char curOperator;
        char topOperator;

        for (int i = 0; i < exp.length; i++) {
            char c = exp[i];

            if (isOperator(c)) {//如果当前接收到的符号为操作符
                // destIndex counts the characters read since the last operator, so a number is
                // emitted only when at least one was read.
                if (destIndex > 0) {
                    //如果当前接收到了数字,将其入栈
                    outputStack.push(new String(exp, startIndex, destIndex));
                }
                //记录操作符栈顶
                curOperator = c;
                topOperator = operatorStack.peek();
                if (curOperator == ')') {
                    // On ')', operators move to the output until the matching '(', which is then
                    // discarded and never reaches the output.
                    while (operatorStack.peek() != '(') {
                        outputStack.push(String.valueOf(operatorStack.pop()));
                    }
                    operatorStack.pop();// Pop off the "("
                } else {
                    // A new operator first pops pending operators of equal or higher priority,
                    // which makes equal priorities left-associative. '(' is pushed without popping
                    // anything.
                    while (curOperator != '(' && topOperator != ',' && comparePriority(curOperator, topOperator)) {
                        outputStack.push(String.valueOf(operatorStack.pop()));
                        topOperator = operatorStack.peek();
                    }
                    operatorStack.push(curOperator);
                }
                startIndex = i + 1;
                destIndex = 0;
            } else {
                destIndex += 1;
            }
        }
        // Emits the trailing number. When the expression ends in an operator or ')', destIndex is
        // 0 and nothing is pushed.
        if (destIndex > 1 || destIndex == 1 && !isOperator(exp[startIndex])) {//如果最后一个字符不是操作符号
            outputStack.push(new String(exp, startIndex, destIndex));
        }
        while (operatorStack.peek() != ',') {
            outputStack.push(String.valueOf(operatorStack.pop()));
        }
    }

    //对字符进行计算评估
    public double evaluate(String expression) {
        Stack<String> tmpStack = new Stack();
        toPostfix(expression);//将传递过来的字符转化为后缀表达式
        Collections.reverse(outputStack);//字符栈内容翻转

        // Example "2+3*4": the postfix form is 2 3 4 * +. '*' turns 3 and 4 into "12.0", then '+'
        // turns 2 and "12.0" into "14.0", which is returned.
        while (!outputStack.isEmpty()) {
            String str = outputStack.pop();
            if (isOperator(str.charAt(0))) {
                String op1 = tmpStack.pop();
                tmpStack.push(applyOperator(tmpStack.pop(), op1, str.charAt(0)));
            } else {
                tmpStack.push(str);
            }
        }
        return Double.valueOf(tmpStack.pop());

    }

    public boolean comparePriority(char curOp, char topOp) {
        return priorities[topOp - 40] >= priorities[curOp - 40];
    }
}
