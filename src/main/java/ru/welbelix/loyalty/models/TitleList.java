package ru.welbelix.loyalty.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.activity.result.ParcelCreator;
import androidx.annotation.Keep;

import g2.DefaultsMarker;

import java.util.ArrayList;

import z1.Preconditions;

@Keep
public final class TitleList implements Parcelable {
    public static final Parcelable.Creator<TitleList> CREATOR = new ParcelCreator(17);

    /**
     * Each id pairs with the title at the same index in titles, so the two lists must always have
     * the same length and order.
     */
    private final ArrayList<Long> ids;

    private final ArrayList<CharSequence> titles;

    public TitleList() {
        // Mask 3 gives both lists fresh, so the nulls never reach the null checks.
        this(null, null, 3, null);
    }

    /* Bit 0 of mask selects a fresh ids list, bit 1 a fresh titles list. */
    public TitleList(ArrayList ids, ArrayList titles, int mask, DefaultsMarker marker) {
        this((mask & 1) != 0 ? new ArrayList(100) : ids, (mask & 2) != 0 ? new ArrayList(100) : titles);
    }

    public TitleList(ArrayList<Long> ids, ArrayList<CharSequence> titles) {
        Preconditions.checkNotNullParameter(ids, "ids");
        Preconditions.checkNotNullParameter(titles, "titles");
        this.ids = ids;
        this.titles = titles;
    }

    public final void clear() {
        this.ids.clear();
        this.titles.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final CharSequence get(long id) {
        // Returns null when the id is absent.
        int indexOf = this.ids.indexOf(Long.valueOf(id));
        if (indexOf < 0) {
            return null;
        }
        return (CharSequence) this.titles.get(indexOf);
    }

    /**
     * This is the live list. Adding to it or removing from it directly breaks its pairing with
     * titles.
     */
    public final ArrayList<Long> getIds() {
        return this.ids;
    }

    public final ArrayList<CharSequence> getTitles() {
        return this.titles;
    }

    /* Stores the title with every ';' removed, replacing any existing title for the id. */
    public final void put(long id, CharSequence title) {
        Preconditions.checkNotNullParameter(title, "title");
        int indexOf = this.ids.indexOf(Long.valueOf(id));
        // For example, "a;b;" is stored as "ab".
        StringBuilder sb = new StringBuilder();
        int length = title.length();
        int index = 0;
        while (index < length) {
            int next = index + 1;
            char charAt = title.charAt(index);
            if (charAt != ';') {
                sb.append(charAt);
            }
            index = next;
        }
        if (indexOf < 0) {
            this.ids.add(Long.valueOf(id));
            this.titles.add(sb);
            return;
        }
        this.titles.set(indexOf, sb);
    }

    public final int size() {
        return this.ids.size();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Preconditions.checkNotNullParameter(out, "out");
        ArrayList<Long> ids = this.ids;
        // Each list is written as its count followed by its items, ids first. CREATOR must read
        // them back in this same order.
        out.writeInt(ids.size());
        for (Number number : ids) {
            out.writeLong(number.longValue());
        }
        ArrayList<CharSequence> titles = this.titles;
        out.writeInt(titles.size());
        for (CharSequence title : titles) {
            TextUtils.writeToParcel(title, out, flags);
        }
    }
}
