/*
 * Mutable request body carrying one nullable project name; a plain class, so it has no data-class
 * equality.
 */
package com.app.KFAgency.models

class ProjectNameRequest(
    var project_name :String?

)
