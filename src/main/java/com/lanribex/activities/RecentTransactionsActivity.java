/*
 * Shows recent transactions in a RecyclerView inside the toolbar layout. The list view, layout
 * manager and adapter are connected in onCreate only when the transactions field already holds a
 * list; otherwise the RecyclerView is left without an adapter.
 */
package com.lanribex.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.adapter.RecentTransactionsAdapter;
import com.lanribex.models.RecentTransactions;

import java.util.List;

public class RecentTransactionsActivity extends BaseToolbarActivity {

    List<RecentTransactions> transactions;

    RecyclerView transactionsList;
    RecentTransactionsAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.recent_transactions_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(this);
        if (transactions != null) {
            transactionsList = (RecyclerView) findViewById(R.id.recent_transactions_list);
            transactionsList.setLayoutManager(layoutManager);
            adapter = new RecentTransactionsAdapter(this, transactions, transactionsList);
            transactionsList.setAdapter(adapter);
        }
    }
}
