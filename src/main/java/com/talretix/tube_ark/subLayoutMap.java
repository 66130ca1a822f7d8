/*
 * One home card: its title, icon, card colour (a packed colour value) and the id that
 * subLayoutClass_ViewHolder turns into a screen.
 */
package com.talretix.tube_ark;

import android.graphics.drawable.Drawable;

class subLayoutMap {
   private final String title;
   private final Drawable icon;
   private final int color;
   private final int id;

   subLayoutMap(String title, Drawable icon, int color, int id) {
      this.title = title;
      this.icon = icon;
      this.color = color;
      this.id = id;
   }

   String getTitle() {
      return title;
   }

   Drawable getIcon() {
      return icon;
   }

   int getColor() {
      return color;
   }

   int getId() {
      return id;
   }
}
