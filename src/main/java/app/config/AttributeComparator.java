/*
 * Orders DOM Elements by their Seq attribute, read as whole numbers. Each value is built through
 * Integer's String constructor, so "2" sorts before "10", unlike a plain string comparison. Any
 * failure returns 0 and treats the pair as equal. Failures include a non-Element argument and a
 * missing or non-numeric attribute, since getAttribute then returns "" and parsing throws.
 */
package app.config;

import java.lang.reflect.Constructor;
import java.util.Comparator;

import org.w3c.dom.Element;

public final class AttributeComparator<T> implements Comparator<T>{

    // Use simple types or wrap complex types into classes implementing
    // Comparable
    public final String attributeName = "Seq";

    /**
     * Any type used here must have a public constructor taking a String, because compare looks
     * that constructor up by reflection.
     */
    public final Class<? extends Comparable> valueType = Integer.class;

    public final boolean ascending = true;

    public AttributeComparator() {
    }

    public int compare(T o1, T o2) {
        try {
            Constructor<? extends Comparable> constructor = valueType
                    .getDeclaredConstructor(String.class);
            Element att1 = (Element) o1;
            Element att2 = (Element) o2;
            Comparable value1 = constructor.newInstance(att1
                    .getAttribute(attributeName));
            Comparable value2 = constructor.newInstance(att2
                    .getAttribute(attributeName));

            int result = value1.compareTo(value2);
            if (!this.ascending) {
                result = -result;
            }
            return result;
        } catch (Exception e) {
            return 0;
        }
    }
}
