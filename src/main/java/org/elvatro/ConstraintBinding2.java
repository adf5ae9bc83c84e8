/*
 * Wraps an inflated ConstraintLayout as a ViewBinding, so callers reach that layout through
 * getRoot.
 */
package org.elvatro;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintBinding2 implements ViewBinding {
   public final ConstraintLayout root;

   public ConstraintBinding2(ConstraintLayout root, FrameLayout ll) {
      this.root = root;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
