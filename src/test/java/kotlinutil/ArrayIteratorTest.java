/*
 * Checks that ArrayIterator returns each element once, then throws NoSuchElementException with
 * index left at the array length, and that PackageReference instances wrapping the same class are
 * equal and print a fixed text.
 */
package kotlinutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;

import org.junit.Test;

public class ArrayIteratorTest {

    @Test
    public void iteratesTheArrayOnceAndWrapsClassesByEquality() {
        ArrayIterator<String> it = new ArrayIterator<>(new String[]{"x", "y"});
        assertEquals("x", it.next());
        assertEquals("y", it.next());
        assertFalse(it.hasNext());
        try {
            it.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        assertEquals(2, it.index);

        assertEquals(new PackageReference(String.class), new PackageReference(String.class));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", new PackageReference(String.class).toString());
    }
}
