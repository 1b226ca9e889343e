/*
 * Holds the graphics state that the Java2D page drawer works with: current_state is the live
 * state, pushState stacks the result of its createCopy, and popState makes the most recently
 * pushed state current again, doing nothing when the stack is empty. The three getters read from
 * current_state.
 */
package wow.report_engine.java2d;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.Stack;

public class PageDrawingContextJava2D{
    public PageGraphicsStateJava2D current_state = new PageGraphicsStateJava2D();
    private Stack<PageGraphicsStateJava2D> state_stack = new Stack<PageGraphicsStateJava2D>();

    public PageDrawingContextJava2D() {
    }

    public void pushState() {
        state_stack.push(current_state.createCopy());
    }

    public void popState(){
        if(state_stack.empty()) return;
        current_state = state_stack.pop();
    }

    public Stroke getStroke() {
        return current_state.getStroke();
    }

    public Paint getPaintFill() {
        return current_state.getPaintFill();
    }

    public Color getColorStroke() {
        return current_state.getColorStroke();
    }
}
