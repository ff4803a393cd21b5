/*
 * Filters the contact search list as the query changes. onTextChanged rebuilds
 * owner.filteredContacts from allContacts and refreshes the adapter. afterTextChanged shows the
 * clear button only while the box holds text.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dalmelia.zmgm.domain.IContactSearch;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher{

    final BaseContactSearchActivity owner;

    SearchTextWatcher(BaseContactSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // An empty query, or no contacts at all, makes filteredContacts the same object as
        // allContacts instead of a copy.
        if (TextUtils.isEmpty(s) || owner.allContacts == null || owner.allContacts.size() == 0) {
            owner.filteredContacts = owner.allContacts;
            owner.adapter.notifyDataSetChanged();
        } else {
            owner.filteredContacts = new ArrayList<IContactSearch>();
            for (Object item : owner.allContacts) {
                IContactSearch data = (IContactSearch) item;
                // A contact matches on local name first, then name, both as case-insensitive
                // substrings, then on id case-sensitively. The else-if chain adds each contact at
                // most once. For example, "ab" matches the local name "Abby".
                if (!TextUtils.isEmpty(data.getLocalName()) && data.getLocalName().toLowerCase().contains(s.toString().toLowerCase())) {
                    owner.filteredContacts.add(data);
                } else if (!TextUtils.isEmpty(data.getName()) && data.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                    owner.filteredContacts.add(data);

                } else if (!TextUtils.isEmpty(data.getId()) && data.getId().contains(s.toString())) {
                    owner.filteredContacts.add(data);
                }
            }
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility follows the box's full text, so clearing it through clearEditText also hides
        // the button.
        owner.clearButton.setVisibility(owner.searchEdit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
