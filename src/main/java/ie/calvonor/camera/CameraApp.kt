/*
 * Hosts a two-route navigation graph that starts at home. Home shows HomeScreen without its camera
 * button, and add shows AddPhotoScreen with its default empty keyword, so no sticker is
 * preselected.
 */
package ie.calvonor.camera

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ie.calvonor.camera.ui.add_photo.AddPhotoScreen
import ie.calvonor.camera.ui.home.HomeScreen

@ExperimentalFoundationApi
@Composable
fun CameraApp() {
    // Remembered, so recomposition keeps the same back stack.
    val navController = rememberNavController()
    // The start route must match a registered route string exactly.
    NavHost(navController = navController, startDestination = "home") {
        composable("home") { HomeScreen(navController, hasCameraButton = false) }
        composable("add") { AddPhotoScreen() }
    }
}
