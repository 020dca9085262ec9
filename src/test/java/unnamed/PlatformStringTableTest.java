package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PlatformStringTableTest {

    /**
     * The screens read the table's texts straight after start; a text that initVietnamese does not
     * fill stays null there. The numbered textNNN/textListNN block and the iOS replacement lists
     * are filled by nothing and are left out.
     */
    @Test
    public void initVietnameseFillsEveryScreenText() throws Exception {
        PlatformStringTable.initVietnamese();
        List<String> unfilled = new ArrayList<>();
        for (Field f : PlatformStringTable.class.getFields()) {
            String n = f.getName();
            if (!Modifier.isStatic(f.getModifiers()) || n.matches("text\\d+|textList\\d+")
                    || n.equals("emptyStringList") || n.equals("replacements") || n.equals("textTable")) {
                continue;
            }
            if (f.get(null) == null) {
                unfilled.add(n);
            }
        }
        assertTrue("not filled: " + unfilled, unfilled.isEmpty());
    }
}
