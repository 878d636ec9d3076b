package s8;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only iterator over an array; e is the next index, from 0 up to the array length.
 */
public final class a_2<T> implements Iterator<T>, KMappedMarker {
    public int e;
    public final T[] d;

    public a_2(T[] tArr) {
        this.d = tArr;
    }

    @Override
    public final boolean hasNext() {
        return this.e < this.d.length;
    }

    @Override
    public final T next() {
        try {
            T[] tArr = this.d;
            int current = this.e;
            this.e = current + 1;
            return tArr[current];
        } catch (ArrayIndexOutOfBoundsException ex) {
            // The index is stepped back so e stays at the length after a failed call. For a
            // two-element array e goes 0, 1, 2, and every later next() throws
            // NoSuchElementException.
            this.e--;
            throw new NoSuchElementException(ex.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
