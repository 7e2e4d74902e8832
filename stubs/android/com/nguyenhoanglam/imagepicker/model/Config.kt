// Stand-in for com.github.nguyenhoanglam:ImagePicker (model.Config): no registry serves it.
// The constants callers use with the picker: the root folder name for setRootDirectoryName and
// the Intent extra under which ImagePickerActivity returns the picked ArrayList<Image>.
package com.nguyenhoanglam.imagepicker.model

class Config private constructor() {
    companion object {
        const val ROOT_DIR_DCIM = "DCIM"
        const val EXTRA_IMAGES = "ImagePickerImages"
    }
}
