package CyvoRix;

/**
 * Direction of a pivot operation.
 */
public enum PivotMode
{
   /**
    * Pivot input
    */
   PIVOT,
 
   /**
    * Unpivot input
    */
   UNPIVOT
}
