/*
 * Turns detected eye, mouth and optional ear pixel positions into normalized facial landmarks and
 * writes them to a text file. CreateFromFaceVectors normalizes the points by image height with a
 * bottom-left origin. It then rotates the face upright about the eye midpoint, places mouth
 * corners, chin, head top and fallback ears by fixed proportions, and rotates those estimates
 * back. writeFile prints a count and then one "x y" line per landmark.
 */
package com.example.asp_win_7.makemeold.blazar;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.example.asp_win_7.makemeold.model.FaceVectors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

class FaceVectorsFile
{
    /**
     * Single-precision π used for the quadrant offsets in cal_angle and the 1.5π shift in
     * cal_angle2.
     */
    static float PI =3.1415927f;

    /**
     * Landmarks in normalized coordinates: x and y are divided by image height, and y is measured
     * up from the bottom edge.
     */
    protected PointF chin;
    protected PointF eyebrowCenter;
    protected PointF headTop;
    protected PointF leftEar;
    protected PointF leftEye;
    protected PointF mouthCenter;
    protected PointF mouthLeft;
    protected PointF mouthRight;
    protected PointF mustache;
    protected PointF rightEar;
    protected PointF rightEye;

    FaceVectorsFile ( PointF leftEye, PointF rightEye, PointF mouthCenter, PointF mouthLeft, PointF mouthRight, PointF leftEar, PointF rightEar, PointF chin, PointF headTop, PointF eyebrowCenter, PointF mustache )
    {
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        this.mouthCenter = mouthCenter;
        this.mouthLeft = mouthLeft;
        this.mouthRight = mouthRight;
        this.leftEar = leftEar;
        this.rightEar = rightEar;
        this.chin = chin;
        this.headTop = headTop;
        this.eyebrowCenter = eyebrowCenter;
        this.mustache = mustache;
    }

    /**
     * height must be the image height in pixels; zero gives infinite or NaN coordinates, because
     * the division is floating point.
     */
    public static FaceVectorsFile CreateFromFaceVectors(FaceVectors vectors, int height)
    {
        //convert origin from top left to bottom left
        float maxY = height;
        PointF leftEye      = moveOriginToBottomLeftAndNormalize(vectors.leftEye, maxY);
        PointF rightEye     = moveOriginToBottomLeftAndNormalize(vectors.rightEye, maxY);
        PointF mouth        = moveOriginToBottomLeftAndNormalize(vectors.mouth, maxY);

        ////////////////////////////////////////////////////////////////////////////////////////////
        //align face to make eye horizontal


        ////////unit vector of two eyes
        double eye_mod = Math.sqrt( Math.pow(rightEye.x-leftEye.x, 2)+Math.pow(rightEye.y-leftEye.y, 2));
        // Unit vector along the eye line; if both eyes share a pixel, eye_mod is 0 and these
        // become NaN.
        double eye_x = (rightEye.x-leftEye.x)/eye_mod;
        double eye_y = (rightEye.y-leftEye.y)/eye_mod;

        ////////////////////////////////////////////////////////////////////////////////////////////
        //create line for mustache point search


        ////////central point of eyes
        ////////a normal direction of eye-connecting line

        ////////center point of mouth
        ////////mouth direction; parallel to the eyes
        PointF pOA = new PointF();
        PointF pOB = new PointF();
        PointF pMA = new PointF();
        PointF pMB = new PointF();

        pOA.x = (leftEye.x + rightEye.x) / 2.0f ;
        pOA.y = (leftEye.y + rightEye.y) / 2.0f ;
        // pOA–pOB runs through the eye midpoint perpendicular to the eyes, and pMA–pMB runs
        // through the mouth parallel to them, so their crossing is the mouth projected onto the
        // face's axis.
        pOB.x = pOA.x + (float)eye_y;
        pOB.y = pOA.y + (float)(-eye_x);

        pMA.x = mouth.x;
        pMA.y = mouth.y;
        pMB.x = pMA.x + (float)eye_x;
        pMB.y = pMA.y + (float)eye_y;

        ////////get mustache point
        PointF mouthCenter = Cross_LineVSLine( pOA, pOB, pMA, pMB );
        // When the crossing falls outside the unit square, the mouth's own normalized position is
        // used.
        if(mouthCenter == null)
        {
            mouthCenter = new PointF( mouth.x, mouth.y );
        }

        // rotate the points around the eye center so the face is upright
        float cx = (leftEye.x+rightEye.x)*0.5f;
        float cy = (leftEye.y+rightEye.y)*0.5f;
        // cal_angle2 is 0 when the mouth center lies straight below the eye midpoint, so its
        // negation rotates the face upright; a mouth directly below gives ang 0.
        double ang = -cal_angle2(cx, cy, mouthCenter.x, mouthCenter.y);
        float sinval = (float)Math.sin(ang);
        float cosval = (float)Math.cos(ang);

        // Counter-clockwise rotation by ang about (cx, cy), giving upright coordinates for both
        // eyes and the mouth center.
        float lex = (leftEye.x - cx) * cosval + cx - (leftEye.y - cy) * sinval;
        float ley = (leftEye.x - cx) * sinval + cy + (leftEye.y - cy) * cosval;
        float rex = (rightEye.x- cx) * cosval + cx - (rightEye.y- cy) * sinval;
        float rey = (rightEye.x- cx) * sinval + cy + (rightEye.y- cy) * cosval;
        float bcx = (mouthCenter.x - cx) * cosval + cx - (mouthCenter.y - cy) * sinval;
        float bcy = (mouthCenter.x - cx) * sinval + cy + (mouthCenter.y - cy) * cosval;
        // Each mouth corner sits 70% of the horizontal way from the mouth center toward that eye:
        // with lex 0.4, bcx 0.5 and rex 0.6, the corners land at 0.43 and 0.57.
        float ldis = bcx - lex;
        float lcx = bcx - ldis*0.7f;
        float rdis = rex - bcx;
        float rcx = bcx + rdis*0.7f;

        // The chin is one mouth width below the mouth: with corners at 0.43 and 0.57 and bcy 0.3,
        // bcy2 is 0.16.
        float bcy2 = bcy - (rcx-lcx);

        //forehead center;
        float ffx = (lex + rex)*0.5f;
        float ffy = (ley + rey)*0.5f;
        // The head top mirrors the chin about the eye line: with eye height 0.5 and bcy2 0.16, ffy
        // is 0.84.
        ffy = ffy + (ffy - bcy2);


        // The sine is negated here, so this rotates by -ang and returns the upright estimates to
        // the image frame. Fallback ears sit one more eye-to-mouth offset outward at eye height,
        // for example x 0.3 for lex 0.4.
        float lcx_ = (lcx - cx) * cosval + cx - (bcy - cy) * (-sinval);
        float lcy_ = (lcx - cx) * (-sinval) + cy + (bcy - cy) * cosval;
        float rcx_ = (rcx - cx) * cosval + cx - (bcy - cy) * (-sinval);
        float rcy_ = (rcx - cx) * (-sinval) + cy + (bcy - cy) * cosval;
        float eflx = (lex -ldis -cx) * cosval + cx - (ley - cy) * (-sinval);
        float efly = (lex -ldis -cx) * (-sinval) + cy + (ley - cy) * cosval;
        float efrx = (rex +rdis -cx) * cosval + cx - (rey - cy) * (-sinval);
        float efry = (rex +rdis -cx) * (-sinval) + cy + (rey - cy) * cosval;

        // use the detected ears if both are present, otherwise estimate them
        PointF leftEar;
        PointF rightEar;
        // If either detected ear is null, both ears come from the estimates.
        boolean earValid =  (vectors.leftEar != null & vectors.rightEar != null);
        if(earValid)
        {
            leftEar      = moveOriginToBottomLeftAndNormalize(vectors.leftEar, maxY);
            rightEar     = moveOriginToBottomLeftAndNormalize(vectors.rightEar, maxY);
        }
        else
        {
            leftEar = new PointF(eflx, efly);
            rightEar = new PointF(efrx, efry);
        }

        // Chin offset from the eye midpoint, rotated back by -ang like the mouth corners.
        float chx = bcx - cx;
        float chy = bcy2- cy;
        float chx2 =  chx * cosval + cx - chy * (-sinval);
        float chy2 =  chx * (-sinval) + cy + chy * cosval;
    // mouth corners, chin and head top rotated back
    PointF mouthLeft = new PointF( lcx_, lcy_);
    PointF mouthRight = new PointF( rcx_, rcy_);
    PointF chin = new PointF( chx2, chy2);
    float tcx2 = ffx - cx;
    float tcy2 = ffy - cy;
    PointF headTop = new PointF( tcx2*cosval + cx - tcy2*(-sinval),
    tcx2*(-sinval) + cy + tcy2*cosval );


        // Eyes, mouth center and detected ears are returned unrotated; eyebrowCenter is the eye
        // midpoint and mustache stays at (0,0).
        return new FaceVectorsFile (
                leftEye
                , rightEye
                , mouthCenter
                , mouthLeft
                , mouthRight
                , leftEar
                , rightEar
                , chin
                , headTop
                , new PointF( (leftEye.x+rightEye.x)*0.5f, (leftEye.y+rightEye.y)*0.5f )
                , new PointF() // mustache point left unset
        );
    }

    // get cross point
    static PointF Cross_LineVSLine( PointF p_1, PointF p_2, PointF p_3, PointF p_4)
    {
        // Solves for the parameter k_T along p_1→p_2 where that line meets line p_3→p_4; parallel
        // lines make the denominator 0.
        double k_Numerator_1 = (p_4.y - p_3.y) * (p_4.x - p_1.x) - (p_4.x - p_3.x) * (p_4.y - p_1.y);
        double k_fDenominator = (p_2.x - p_1.x) * (p_4.y - p_3.y) - (p_2.y - p_1.y) * (p_4.x - p_3.x);

        float k_T = (float) (k_Numerator_1 / k_fDenominator);

        PointF newp = new PointF();
        newp.x = p_1.x + (p_2.x - p_1.x) * k_T;
        newp.y = p_1.y + k_T * (p_2.y - p_1.y);

        if( newp.x<0.0f || newp.x>1.0f || newp.y<0.0f || newp.y>1.0f)
            return null;

        return newp;
    }

    /**
     * Direction from (x1,y1) to (x2,y2) in [0, 2π), measured counter-clockwise from +x, with
     * vertical and horizontal cases handled without dividing by zero; straight down gives 1.5π.
     */
    static float cal_angle(float x1, float y1, float x2, float y2)
    {
        float dY = y2 - y1;
        float dX = x2 - x1;
        if(dY>0.0f)
        {
            if(dX>0.0f)
                return (float)Math.atan(dY/dX);
            else if(dX==0)
                return PI*0.5f;
            else
                return PI*0.5f + (float)Math.atan(-dX/dY);
        }
        else if(dY==0.0f)
        {
            if(dX>=0)
                return 0.0f;
            else
                return PI;
        }
        else  //dY<0
        {
            if(dX>0)
                return PI*1.5f + (float)Math.atan(-dX/dY);
            else if(dX==0)
                return PI*1.5f;
            else
                return PI + (float)Math.atan(dY/dX);
        }
    }

    static float cal_angle2(float x1, float y1, float x2, float y2)
    {
        // Shifting by 1.5π makes straight down 0, so the result lies in [-1.5π, 0.5π).
        return cal_angle(x1, y1, x2, y2) - PI*1.5f;
    }

    /**
     * Both axes are divided by maxY, so x can exceed 1 on wide images; with maxY 1000, pixel (250,
     * 400) becomes (0.25, 0.6).
     */
    public static PointF moveOriginToBottomLeftAndNormalize(Point p, float maxY)
    {
        float x = p.x / maxY;
        float y = (maxY - p.y) / maxY;
        return new PointF(x, y);
    }

    public void writeFile(String filePath)
    {
        Log.e("filevector", "writeFile: "+filePath);

        // get a reference to the file on the disk
        File target = new File ( filePath );


        // clear the file if it exists
        if ( target.exists () )
        {
            target.delete ();
        }

        // write the points to disk
        PrintStream output = null;
        // PrintStream records write errors internally instead of throwing, so these catches mainly
        // see a failure to open the file or a null point; a null point leaves only the lines
        // printed before it.
        try
        {
            output = new PrintStream ( new FileOutputStream ( target ) );
            try
            {
                // The count 10 matches the ten points printed below; mustache is not written.
                output.print(10);
                output.println();
                writePoint(leftEye, output);
                writePoint(rightEye, output);
                writePoint(mouthCenter, output);
                writePoint(mouthLeft, output);
                writePoint(mouthRight, output);
                writePoint(leftEar, output);
                writePoint(rightEar, output);
                writePoint(chin, output);
                writePoint(headTop, output);
                writePoint(eyebrowCenter, output);
            }
            catch ( Exception e )
            {
                e.printStackTrace ();
            }
            finally
            {
                output.close ();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace ();
        }
    }

    /**
     * One line per point: x, a space, then y, in Java's default float formatting.
     */
    public void writePoint(PointF p, PrintStream output)
    {
        output.print(p.x);
        output.print(" ");
        output.print(p.y);
        output.println();
    }
}
