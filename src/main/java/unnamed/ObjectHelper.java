/*
 * Small helpers for equals, hashCode and toString. equal treats two nulls as equal, hashCodeOf
 * hashes its arguments in order, and ToStringHelper collects name=value pairs for output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelper {
    public static int hashCodeOf(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    /**
     * The same reference, including both null, gives true. A null first argument with a non-null
     * second gives false. Otherwise a.equals(b) decides.
     */
    public static boolean equal(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || !a.equals(b)) {
            return false;
        }
        return true;
    }

    public static final class ToStringHelper {
        private final Object instance;
        private final List<String> valueList;

        private ToStringHelper(Object instance) {
            this.instance = Preconditions.checkNotNull(instance);
            this.valueList = new ArrayList<>();
        }

        public ToStringHelper add(String name, Object value) {
            Preconditions.checkNotNull(name);
            // String.valueOf turns a null value into the text null, and the builder is sized
            // exactly to hold the name, the equals sign and the value.
            String valueOf = String.valueOf(value);
            StringBuilder stringBuilder = new StringBuilder(name.length() + 1 + valueOf.length());
            stringBuilder.append(name);
            stringBuilder.append("=");
            stringBuilder.append(valueOf);
            this.valueList.add(stringBuilder.toString());
            return this;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder(100);
            stringBuilder.append(this.instance.getClass().getSimpleName());
            stringBuilder.append('{');
            int size = this.valueList.size();
            for (int i = 0; i < size; i++) {
                stringBuilder.append(this.valueList.get(i));
                if (i < size - 1) {
                    stringBuilder.append(", ");
                }
            }
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }
}
