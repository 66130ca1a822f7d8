/*
 * Turns a tap on a shortcut card into launching one fixed activity, chosen by the numeric id of
 * the subLayoutMap entry at the tapped position. The holder keeps a reference to its adapter so it
 * reads the current data list and the hosting activity at click time rather than at bind time.
 */
package com.talretix.tube_ark;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sir.tube.yak.R;

class subLayoutClass_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


   /**
    * The adapter that created this holder; it is the source of mData and of the activity used to
    * start each screen.
    */
   final subLayoutClass adapter;
   ImageView imagevi;
   TextView title;
   CardView cardView;

   subLayoutClass_ViewHolder(subLayoutClass adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      imagevi = itemView.findViewById(R.id.imageView);
      title = itemView.findViewById(R.id.title);
      cardView = itemView.findViewById(R.id.card_view);

      // Only the card view gets a listener, so onClick runs only for card taps.
      cardView.setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      // The entry is looked up at click time by adapter position, so the id always matches what
      // the list holds now, even if it changed after binding.
      final subLayoutMap it = adapter.mData.get(getAdapterPosition());
      if (R.id.card_view == view.getId()) {
         // Ids 0 through 11 each start one activity with no extras; any other id matches no case,
         // so the tap does nothing. For example, an entry with id 3 opens
         // tube_video_downloader_getaway, the same screen the intro leads to.
         switch (it.getId()) {
            case 0:
               Intent intent = new Intent(adapter.activity, tube_video_downloader_faceapi.class);
               adapter.activity.startActivity(intent);
               break;
            case 1:
               Intent intent1 = new Intent(adapter.activity, tube_video_downloader_whatsappapi.class);
               adapter.activity.startActivity(intent1);
               break;
            case 2:
               Intent intent2 = new Intent(adapter.activity, tube_video_downloader_instaapi.class);
               adapter.activity.startActivity(intent2);
               break;
            case 3:
               Intent intent3 = new Intent(adapter.activity, tube_video_downloader_getaway.class);
               adapter.activity.startActivity(intent3);
               break;

            case 4:
               Intent intent4 = new Intent(adapter.activity, tube_video_downloader_instarepost_1.class);
               adapter.activity.startActivity(intent4);
               break;
            case 5:
               Intent intent5 = new Intent(adapter.activity, tube_video_downloader_tweetapi.class);
               adapter.activity.startActivity(intent5);
               break;
            case 6:
               Intent intent6 = new Intent(adapter.activity, pinterest.class);
               adapter.activity.startActivity(intent6);
               break;

            case 7:
               Intent intent7 = new Intent(adapter.activity, tube_video_downloader_dailymotion.class);
               adapter.activity.startActivity(intent7);
               break;
            case 8:
               Intent intent8 = new Intent(adapter.activity, tube_video_downloader_tumblr.class);
               adapter.activity.startActivity(intent8);
               break;
            case 9:
               Intent intent9 = new Intent(adapter.activity, vimeo.class);
               adapter.activity.startActivity(intent9);
               break;

            case 10:
               Intent intent10 = new Intent(adapter.activity, vine.class);
               adapter.activity.startActivity(intent10);
               break;
            case 11:
               Intent intent11 = new Intent(adapter.activity, keek.class);
               adapter.activity.startActivity(intent11);
               break;
         }
      }
   }
}
