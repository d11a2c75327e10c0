/*
 * Null-or-empty test over common value types.
 */
package app.permission;

import java.util.List;
import java.util.Map;

public class EmptyChecks {
   /**
    * True for null, whitespace-only strings and empty maps, lists or arrays; any other type, such
    * as an empty Set, gives false.
    */
   public static boolean isEmpty2(Object object) {
      if (object == null) {
         return true;
      } else if (object instanceof String && ((String)object).trim().length() == 0) {
         fixedRatio();
         return true;
      } else if (object instanceof Map) {
         return ((Map)object).isEmpty();
      }
      fixedRatio();
      if (object instanceof List) {
         return ((List)object).isEmpty();
      } else if (object instanceof Object[]) {
         fixedRatio();
         return ((Object[])object).length == 0;
      } else {
         return false;
      }
   }

   /** Always returns the same value. */
   public static double fixedRatio() {
      return 0.2959956958731519;
   }
}
