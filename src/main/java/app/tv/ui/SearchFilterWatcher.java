/*
 * Live filter for a list of sources: after each edit it recomputes the matching sources, stores
 * them in a shared reference and refills the adapter with their titles. Because rows are added in
 * the same order, adapter position n corresponds to element n of filtered.element.
 */
package app.tv.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import kotlin.collections.CollectionsKt;
import app.util.coroutine.CoroutineUtils;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SearchFilterWatcher implements TextWatcher {
        public final Ref.ObjectRef filtered;
        public final ArrayList items;
        public final ArrayAdapter adapter;

        public SearchFilterWatcher(Ref.ObjectRef filtered, ArrayList items, ArrayAdapter adapter) {
            super();
            this.filtered = filtered;
            this.items = items;
            this.adapter = adapter;
        }

        @Override // android.text.TextWatcher
        public final void afterTextChanged(Editable s) {
            String query = String.valueOf(s);
            Iterable allItems = items;
            Intrinsics.checkNotNullParameter(allItems, "items");
            // The query and the titles go through the same normalization before matching, and an
            // empty normalized query keeps every item.
            String normalizedQuery = CoroutineUtils.normalize(query);
            Iterable filteredItems;
            if (normalizedQuery.length() == 0) {
                // With an empty query, the shared reference points at items itself, not a copy.
                filteredItems = allItems;
            } else {
                ArrayList matches = new ArrayList();
                for (Object element : allItems) {
                    Source it = (Source) element;
                    // The entry with key "add" always stays visible, whatever the query.
                    if (Intrinsics.areEqual(it.key, "add") || StringsKt.contains(CoroutineUtils.normalize(it.title), normalizedQuery, false)) {
                        matches.add(element);
                    }
                }
                filteredItems = matches;
            }
            filtered.element = filteredItems;
            // The adapter is cleared before refilling, so rows never mix the results of two
            // queries.
            adapter.clear();
            Iterable current = (Iterable) filtered.element;

            ArrayList titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(current, 10));
            for (Object item : current) {
                Source source = (Source) item;
                titles.add(source.title);
            }
            adapter.addAll(titles);
        }

        @Override // android.text.TextWatcher
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }
