/*
 * Orders search records by ascending sortKey. The difference of the two keys is returned, so 3
 * against 7 gives -4.
 */
package black.caller.id.dialer.ios.iphone.search;

import java.util.Comparator;

final class SortKeyComparator implements Comparator<SearchRecord>
{
    @Override public int compare(SearchRecord lhs, SearchRecord rhs)
    {
        return compareBySortKey(lhs, rhs);
    }

    public int compareBySortKey(SearchRecord lhs, SearchRecord rhs)
    {
        int key1 = lhs.sortKey;
        int key2 = rhs.sortKey;
        return key1 - key2;
    }
}
