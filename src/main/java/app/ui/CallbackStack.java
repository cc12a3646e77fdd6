package app.ui;

import com.alipay.sdk.m.c0.e;

import java.util.Stack;

public class CallbackStack {

    public Stack<e> items;

    public CallbackStack() {
        items = new Stack<>();
    }

    public void closeAll() {
        // Calls b (destroy) on every item from bottom to top of the stack, then empties it; an empty
        // stack is left untouched.
        if (isEmpty()) {
            return;
        } else {
            for (e callback : items) {
                callback.b();
            }
            items.clear();
        }
    }

    public void push(e callback) {
        items.push(callback);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public e pop() {
        return items.pop();
    }
}
