/*
 * Bundles one native GL library instance with the paths of the mesh, morph-point and teeth texture
 * files. Every path is built once in the constructor by appending a fixed file name to a single
 * base directory. The getters only return those stored values.
 */
package com.example.asp_win_7.makemeold.blazar;

import com.zaldatix.glJni.GL2JNILib;

/**
 * A simple convenience class for all the libraries and files required
 */
public class Engine
{
    protected GL2JNILib gl2jniLib;
    protected String faceModifyPath;
    protected String face_meshpath;
    protected String fatb_mesh_path;
    protected String mrph_mesh_path;
    protected String mrph_point_path;
    protected String teeth_texture_path;
    protected String teeth2_texture_path;

    public Engine ( String faceModifyPath )
    {
        this.gl2jniLib = new GL2JNILib();
        this.faceModifyPath = faceModifyPath;

        // setGenMode comes before initJNI, so initialization starts with mode 2 already set.
        this.gl2jniLib.setGenMode(2);

        this.gl2jniLib.initJNI();

        // Plain string concatenation, so faceModifyPath needs a trailing separator: "dir/" gives
        // "dir/face_mesh.bin", while "dir" gives "dirface_mesh.bin".
        this.face_meshpath = faceModifyPath+"face_mesh.bin";
        this.fatb_mesh_path = faceModifyPath+"brft_mesh.bin";
        this.mrph_mesh_path = faceModifyPath+"age_mrph_mesh.bin";
        this.mrph_point_path = faceModifyPath+"mrph_point.txt";
        this.teeth_texture_path = faceModifyPath+"teeth.tga";
        this.teeth2_texture_path = faceModifyPath+"teeth_old.tga";
    }

    public String getFaceModifyPath ()
    {
        return faceModifyPath;
    }

    public String getFace_meshpath ()
    {
        return face_meshpath;
    }

    public String getFatb_mesh_path ()
    {
        return fatb_mesh_path;
    }

    public GL2JNILib getGl2jniLib ()
    {
        return gl2jniLib;
    }

    public String getMrph_mesh_path ()
    {
        return mrph_mesh_path;
    }

    public String getMrph_point_path ()
    {
        return mrph_point_path;
    }

    public String getTeeth2_texture_path ()
    {
        return teeth2_texture_path;
    }

    public String getTeeth_texture_path ()
    {
        return teeth_texture_path;
    }
}
