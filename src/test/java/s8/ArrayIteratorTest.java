package s8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;

import org.junit.Test;

public class ArrayIteratorTest {

    @Test
    public void iteratesTheArrayOnceAndWrapsClassesByEquality() {
        a_2<String> it = new a_2<>(new String[]{"x", "y"});
        assertEquals("x", it.next());
        assertEquals("y", it.next());
        assertFalse(it.hasNext());
        try {
            it.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
        assertEquals(2, it.e);

        assertEquals(new g_2(String.class), new g_2(String.class));
        assertEquals("class java.lang.String (Kotlin reflection is not available)", new g_2(String.class).toString());
    }
}
