/*
 * A last-in-first-out stack over a public LinkedList: push appends at the tail, peek and pop read
 * the tail and return null when empty, and get counts from the bottom.
 */
package app.util;

import java.util.LinkedList;

public class Stack<E> {

    public LinkedList<E> items = new LinkedList<E>();

    public E get(int i) {
        return items.get(i);
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    public E peek() {
        if (items.isEmpty()) {
            return null;
        }
        return items.getLast();
    }

    public E pop() {
        if (items.isEmpty()) {
            return null;
        }
        return items.removeLast();
    }

    public void push(E item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

}
