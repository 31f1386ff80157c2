package com.talvatia.wjyb.app;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * Picks one of the added items at random, each with a chance in proportion to its weight.
 * Items with a weight of 0 or less are never picked; next() gives null when nothing can be.
 */
public class WeightedRandom<T> {

    private final NavigableMap<Double, T> items = new TreeMap<>();
    private final Random random = new Random();
    private double total = 0;

    public void add(double weight, T item) {
        if (weight > 0) {
            total += weight;
            items.put(total, item);
        }
    }

    public T next() {
        if (items.isEmpty()) {
            return null;
        }
        return items.higherEntry(random.nextDouble() * total).getValue();
    }
}
