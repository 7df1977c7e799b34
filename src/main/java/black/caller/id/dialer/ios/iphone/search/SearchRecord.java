/*
 * Extends a contact with search state for T9-style matching. It holds a PinyinSearchUnit built
 * from the name, a search mode, a reusable key buffer, a sort key and a match index. New records
 * start in mode SearchByNull with an empty key, sort key -1 and match index 0. The static
 * sortComparator orders records by sortKey.
 */
package black.caller.id.dialer.ios.iphone.search;

import com.t9search.model.PinyinSearchUnit;

import java.util.Comparator;

public class SearchRecord extends ContactInfo
{

    public enum SearchMode
    {
        SearchByNull,
        SearchByName,
        SearchByPhoneNumber
    }

    private PinyinSearchUnit searchUnit;
    private SearchMode contact;
    private StringBuffer searchKey;
    /**
     * sortKey has package access so that SortKeyComparator can read it directly.
     */
    int sortKey;
    private int matchIndex;

    /**
     * A single comparator instance, shared by every caller.
     */
    public static Comparator<SearchRecord> sortComparator = new SortKeyComparator();

    public SearchRecord(String name, String number)
    {
        this.setName(name);
        this.setNumber(number);
        // The search unit is built from the name once here; setName alone does not rebuild it.
        this.setSearchUnit(new PinyinSearchUnit(name));
        this.setContact(SearchMode.SearchByNull);
        searchKey = new StringBuffer();
        searchKey.delete(0, searchKey.length());
        this.setSortKey(-1);
        this.setMatchIndex(0);
    }

    public PinyinSearchUnit getSearchUnit()
    {
        return this.searchUnit;
    }

    public void setSearchUnit(PinyinSearchUnit searchUnit)
    {
        this.searchUnit = searchUnit;
    }

    public void setContact(SearchMode contact)
    {
        this.contact = contact;
    }

    public StringBuffer getSearchKey()
    {
        return this.searchKey;
    }

    public void setSearchKey(String searchKey)
    {
        // The key is replaced in place, so a buffer obtained earlier from getSearchKey shows the
        // new contents.
        this.searchKey.delete(0, this.searchKey.length());
        this.searchKey.append(searchKey);
    }

    public void clearSearchKey()
    {
        this.searchKey.delete(0, this.searchKey.length());
    }

    public void setSortKey(int sortKey)
    {
        this.sortKey = sortKey;
    }

    public void setMatchIndex(int index)
    {
        this.matchIndex = index;
    }
}
