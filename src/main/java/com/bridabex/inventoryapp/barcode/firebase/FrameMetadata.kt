package com.bridabex.inventoryapp.barcode.firebase

/**
 * Size, rotation (a FirebaseVisionImageMetadata rotation) and camera facing of one camera frame.
 */
class FrameMetadata(val width: Int, val height: Int, val rotation: Int, val cameraFacing: Int)
