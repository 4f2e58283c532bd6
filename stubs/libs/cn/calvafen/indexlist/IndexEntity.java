/*
 * Stand-in for the IndexStickyView library (cn.calvafen.indexlist), which no registry serves: an
 * item of an IndexStickyViewAdapter names the text its index letter is taken from (e.g. a name).
 */
package cn.calvafen.indexlist;

public interface IndexEntity {
    String getIndexField();
}
