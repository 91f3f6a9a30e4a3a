/*
 * Loads the product list in viewModelScope on each getProductsItem call and publishes it through
 * productsItemLiveData. Observers then receive a list after each call that is not cancelled; a
 * null payload or a caught Exception becomes an empty list.
 */
package com.rendalia.flashocr.ui.activity.buyVip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rendalia.flashocr.mvp.model.bean.NewProductBean
import com.rendalia.flashocr.net.RetrofitManager
import kotlinx.coroutines.launch

class UpdateVipViewModel : ViewModel() {

    private val _productsItemLiveData = MutableLiveData<List<NewProductBean>>()
    val productsItemLiveData: LiveData<List<NewProductBean>>
        get() = _productsItemLiveData

    fun getProductsItem() {
        viewModelScope.launch {
            try {
                val list = RetrofitManager.ktService.getProductsItem("1").data ?: emptyList()
                _productsItemLiveData.postValue(list)
            } catch (e: Exception) {
                // An empty list on failure lets observers clear their views without a separate
                // error state.
                _productsItemLiveData.postValue(emptyList())
            }
        }
    }
}
