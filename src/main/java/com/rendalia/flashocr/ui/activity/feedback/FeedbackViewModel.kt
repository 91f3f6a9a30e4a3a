/*
 * Empty view model that fills the base activity's type parameter and holds no state.
 */
package com.rendalia.flashocr.ui.activity.feedback

import androidx.lifecycle.ViewModel

class FeedbackViewModel : ViewModel() {

}
