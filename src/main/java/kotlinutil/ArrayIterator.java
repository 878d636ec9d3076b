package kotlinutil;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only iterator over an array; index is the next position, from 0 up to the array length.
 */
public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {
    public int index;
    public final T[] array;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final T next() {
        try {
            T[] array = this.array;
            int current = this.index;
            this.index = current + 1;
            return array[current];
        } catch (ArrayIndexOutOfBoundsException ex) {
            // The index is stepped back so it stays at the length after a failed call. For a
            // two-element array index goes 0, 1, 2, and every later next() throws
            // NoSuchElementException.
            this.index--;
            throw new NoSuchElementException(ex.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
