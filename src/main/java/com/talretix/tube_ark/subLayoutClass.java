/*
 * Binds a list of shortcut cards from an ArrayList of subLayoutMap entries, each supplying a
 * title, an icon drawable and a card colour. Taps are handled by subLayoutClass_ViewHolder, which
 * reads mData and activity from this adapter when a card is clicked.
 */
package com.talretix.tube_ark;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sir.tube.yak.R;

import java.util.ArrayList;

class subLayoutClass extends RecyclerView.Adapter<subLayoutClass_ViewHolder> {

   Activity activity;
   ArrayList<subLayoutMap> mData;


   subLayoutClass(Activity activity, ArrayList<subLayoutMap> cards) {
      this.mData = cards;
      this.activity = activity;

   }

   @NonNull
   @Override
   public subLayoutClass_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sublayout, parent, false);

      return new subLayoutClass_ViewHolder(this,view);
   }

   @SuppressWarnings("deprecation")
   @Override
   public void onBindViewHolder(@NonNull subLayoutClass_ViewHolder holder, int position) {

      subLayoutMap entry = mData.get(position);

      holder.title.setText(entry.getTitle());
      holder.imagevi.setImageDrawable(entry.getIcon());
      // getColor must return a packed colour value, not a resource id, because it goes straight to
      // setCardBackgroundColor.
      holder.cardView.setCardBackgroundColor(entry.getColor());

   }

   @Override
   public int getItemCount() {
      return mData.size();
   }
}
