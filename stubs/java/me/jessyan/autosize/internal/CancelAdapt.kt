// Stands in for CancelAdapt of me.jessyan.autosize: the marker of screens left out of size adaptation.
package me.jessyan.autosize.internal

interface CancelAdapt
