/*
 * Empty view model that fills the base activity's type parameter and holds no state.
 */
package com.rendalia.flashocr.ui.activity.multipleCrop

import androidx.lifecycle.ViewModel

class MultipleCropViewModel: ViewModel() {

}
