/*
 * Binds the dashboard's game list to RecyclerView rows. onCreateViewHolder inflates game_row, and
 * each Holder looks up its three text views once. onBindViewHolder then fills those views from the
 * DashboardGame at that position. The constructor keeps the caller's list itself, not a copy, so
 * the rows follow whatever the caller later does to it.
 */
package com.zenvetec.desawargurun.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.desawargurun.R;
import com.zenvetec.desawargurun.model.DashboardGame;

import java.util.List;

/** The dashboard's games: a row per game with its name and its open and close times. */
public class Referal extends RecyclerView.Adapter<Referal.Holder> {
    private final Context context;
    /**
     * May be null; getItemCount turns that into zero rows, so onBindViewHolder is never called
     * while the list is null.
     */
    private final List<DashboardGame> games;

    public Referal(Context context, List<DashboardGame> games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the row takes the parent's layout params while
        // RecyclerView attaches the view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.game_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DashboardGame game = games.get(position);
        holder.name.setText(game.getGame_name());
        // The times are shown exactly as the server sent them, with no parsing, so "01:00:00"
        // appears as "Open Time 01:00:00".
        holder.open.setText("Open Time " + game.getOpen_time());
        holder.close.setText("Close Time " + game.getClose_time());
    }

    /** Main_Screen hands the list on as the server sent it, null included. */
    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView open;
        final TextView close;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.game_name);
            open = view.findViewById(R.id.open_time);
            close = view.findViewById(R.id.close_time);
        }
    }
}
